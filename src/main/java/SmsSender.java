import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Вспомогательный класс для отправки сообщений в отдельном потоке.
 */
public final class SmsSender implements Runnable {
   private String address = null;
   private String payload = null;

   public SmsSender() {
   }

   /**
    * Настройка - указывание адреса и текста.
    *
    * @param address
    *            телефон получателя
    * @param payload
    *            текст сообщения
    */
   public final void configure(String address, String payload) {
      this.address = address;
      this.payload = payload;

   }

   public final void send() {
      Thread thread = new Thread(this);
      thread.start();
   }

   /**
    * Отправка текстового сообщения через WMA. Использует адрес и текст,
    * заданные через configure.
    */
   public final void run() {
      MessageConnection messageConnection = null;
      try {
         String destination = "sms://" + address;
         messageConnection = (MessageConnection) Connector
               .open(destination);
         TextMessage textMessage = (TextMessage) messageConnection
               .newMessage(MessageConnection.TEXT_MESSAGE);

         textMessage.setPayloadText(payload);
         messageConnection.send(textMessage);

      } catch (Exception exception) {
         // Ошибки отправки игнорируются
      } finally {
         try {
            if (messageConnection != null) messageConnection.close();
         } catch (IOException e) {
         }
      }
   }
}
