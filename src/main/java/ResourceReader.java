import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Вспомогательный класс для чтения текстов из ресурсов.
 */
public final class ResourceReader {

   /**
    * Чтение настроек: телефон и части текста сообщения.
    *
    * @return String[] массив загруженных строк
    * @throws IOException
    */
   public final String[] readConfigs() throws IOException {
      String[] configs = null;
      int configsCount = 0;
      InputStream resourceReader = null;
      byte[] buffer = null;
      int index = 0;
      boolean notEnd = true;
      while (notEnd) {
         resourceReader = this.getClass().getResourceAsStream(
               "/" + configsCount);
         if (resourceReader != null) configsCount++;
         else notEnd = false;
         if (resourceReader != null) resourceReader.close();
      }
      configs = new String[configsCount];
      for (index = 0; index < configs.length; index++) {
         resourceReader = this.getClass().getResourceAsStream(
               "/" + index);
         buffer = new byte[resourceReader.available()];
         new DataInputStream(resourceReader).readFully(buffer);
         resourceReader.close();
         configs[index] = new String(buffer, "UTF-8");
      }
      return configs;
   }

   /**
    * Чтение всех текстов для одной из категорий.
    *
    * @param category
    *            - категория, исходя из которой формируем путь к сообщениям в
    *            ресурсах
    * @return String[] массив загруженных сообщений
    * @throws IOException
    */
   public final String[] loadTexts(int category) throws IOException {
      String[] messages = null;
      int messagesCount = 0;
      InputStream resourceReader = null;
      byte[] buffer = null;
      int index = 0;
      boolean notEnd = true;
      while (notEnd) {
         resourceReader = this.getClass().getResourceAsStream(
               "/text/" + category + "/" + messagesCount);
         if (resourceReader != null) messagesCount++;
         else notEnd = false;
         if (resourceReader != null) resourceReader.close();
     }
      messages = new String[messagesCount];
      for (index = 0; index < messages.length; index++) {
         resourceReader = this.getClass().getResourceAsStream(
               "/text/" + category + "/" + index);
         buffer = new byte[resourceReader.available()];
         new DataInputStream(resourceReader).readFully(buffer);
         resourceReader.close();
         messages[index] = new String(buffer, "UTF-8");
      }
      return messages;
   }

   /**
    * Чтение имён отправителей для одной из категорий.
    *
    * @param category
    *            - категория, исходя из которой формируем путь к именам в
    *            ресурсах
    * @return String[] массив загруженных имён
    * @throws IOException
    */
   public final String[] loadSenders(int category) throws IOException {
      String[] names = null;
      int namesCount = 0;
      InputStream resourceReader = null;
      byte[] buffer = null;
      int index = 0;
      boolean notEnd = true;
      while (notEnd) {
         resourceReader = this.getClass().getResourceAsStream(
               "/text/" + category + category + "/" + namesCount);
         if (resourceReader != null) namesCount++;
         else notEnd = false;
         if (resourceReader != null) resourceReader.close();
      }
      names = new String[namesCount];
      for (index = 0; index < names.length; index++) {
         resourceReader = this.getClass().getResourceAsStream(
               "/text/" + category + category + "/" + index);
         buffer = new byte[resourceReader.available()];
         new DataInputStream(resourceReader).readFully(buffer);
         resourceReader.close();
         names[index] = new String(buffer, "UTF-8");
      }
      return names;
   }

    /**
    * Чтение текста помощи.
    *
    * @return текст с инструкцией по использованию
    */
   public final String loadHelp() {
      String message = null;
      InputStream resourceReader = null;
      byte[] buffer = null;
      resourceReader = this.getClass().getResourceAsStream(
            "/help");
      try {
         buffer = new byte[resourceReader.available()];
         new DataInputStream(resourceReader).readFully(buffer);
         resourceReader.close();
         message = new String(buffer, "UTF-8");
      } catch (IOException e) {
         e.printStackTrace();
      }
      return message;
   }
}
