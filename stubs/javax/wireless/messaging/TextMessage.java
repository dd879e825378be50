/*
 * Заглушка API Wireless Messaging (JSR 120): телефон приносит свой, реестры
 * его не раздают. Только то, что вызывают SmsSender и заглушка SMS-сети.
 */
package javax.wireless.messaging;

/**
 * Текстовое сообщение.
 */
public interface TextMessage extends Message {
   public String getPayloadText();

   public void setPayloadText(String data);
}
