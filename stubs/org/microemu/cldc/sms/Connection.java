/*
 * Заглушка SMS-сети телефона для MicroEmulator: Connector.open("sms://...")
 * ищет этот класс. Сообщения никуда не уходят, а печатаются на консоль,
 * по строке на сообщение: адрес и весь текст.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
   private String address = null;

   public javax.microedition.io.Connection open(String name) throws IOException {
      this.address = name;
      return this;
   }

   public Message newMessage(String type) {
      return new Text();
   }

   public void send(Message msg) throws IOException {
      System.out.println("SMS to " + address + ": "
            + ((TextMessage) msg).getPayloadText());
   }

   public void close() throws IOException {
   }

   /** Текстовое сообщение */
   private static final class Text implements TextMessage {
      private String payload = null;

      public String getPayloadText() {
         return payload;
      }

      public void setPayloadText(String data) {
         this.payload = data;
      }
   }
}
