/*
 * Заглушка API Wireless Messaging (JSR 120): телефон приносит свой, реестры
 * его не раздают. Только то, что вызывают SmsSender и заглушка SMS-сети.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Соединение для отправки сообщений, открывается через Connector.open("sms://...").
 */
public interface MessageConnection extends Connection {
   public static final String TEXT_MESSAGE = "text";

   public Message newMessage(String type);

   public void send(Message msg) throws IOException;
}
