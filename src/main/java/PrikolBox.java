/*
 * Shows a splash screen, then an implicit list of categories; picking one of the first five loads
 * its texts from resources, the user opens a text, gets or chooses a sender name, enters a number
 * and sends an SMS built from config strings. commandAction handles every screen, telling them
 * apart by the command and displayable pair. It shares state across calls: selectedCategory,
 * selectedItem, texts, senders, senderChoice and phoneField are set on earlier screens and read
 * when sending. showMainList must run before any send, because it fills configStrings.
 */
import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class PrikolBox extends MIDlet implements CommandListener {
   /**
    * Order matters: indices 0–4 are text categories, 5 is help, 6 is send to a friend and 7 is
    * exit, and the handlers find the last three through categories.length minus 3, 2 and 1.
    */
   private String categories[] = { "Розыгрыши", "Пошлые",
         "Рассуждения", "Любовные", "Поздравления", "Помощь",
         "Отправить другу", "Выход" };
   /**
    * Its length (14) is the offset in the message code for categories 0 and 1, and a chosen index
    * here becomes the code for the other categories.
    */
   private String senderNames[] = { "Инкогнито", "Любимый", "Любимая",
         "Лучший друг", "Друг", "Друзья", "Подруга", "Поклонник",
         "Поклонница", "Твоя мобила", "Дед Мороз", "Шеф", "Дорогой",
         "Дорогая" };
   // Тексты
   private String[] texts = null;
   // Отправители
   private String[] senders = null;
   // Объекты для отображения в списке
   private String[] displayItems = null;
   // Телефон и текст
   private String[] configStrings = null;
   // Иконки категорий
   private Image[] images = new Image[categories.length];
   // Группа объектов для выбора - имя отправителя
   private ChoiceGroup senderChoice = null;
   // Основной список категорий
   private List mainList = null;
   // Список с текстами для выбранной категории
   private List categoryList = null;
   // Поле для ввода номера получателя
   private TextField phoneField = null;
   // Выбранная категория сообщений
   private int selectedCategory = 0;
   // Выбранное сообщение
   private int selectedItem = 0;
   // Кодовое имя отправителя
   private int messageCode = 0;
   // Форма для отображения отправляемого текста и выбора имени отправителя
   private Form messageForm = null;
   // Форма с информацией
   private Form infoForm = null;
   // Вспомогательный класс для чтения из ресурсов
   private ResourceReader textReader = null;

   private Display display = Display.getDisplay(this);
   // Вспомогательный класс для отправки сообщений
   private SmsSender smsSender;

   private Command backCommand = new Command("назад", Command.BACK, 0);
   private Command sendCommand = new Command("Отправить", Command.OK, 0);

   public PrikolBox() {
      textReader = new ResourceReader();
      smsSender = new SmsSender();
   }
   /**
    * The splash thread calls showMainList itself after its delay, so the main list appears without
    * further calls here.
    */
   public void startApp() {
      SplashCanvas splashCanvas = new SplashCanvas(this);
      Thread thread = new Thread(splashCanvas);
      thread.start();
      display.setCurrent(splashCanvas);
   }

   public void showMainList() {
	   try {
           configStrings = textReader.readConfigs();
       } catch (IOException e) {
           e.printStackTrace();
       }
		// Indices 0–4 share one icon. The last three get their own icons in a single try, so a
		// failure leaves that entry and any after it null.
		for (int i = 0; i < images.length - 3; i++) {
			try {
				images[i] = Image.createImage("/0.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			images[5] = Image.createImage("/1.png");
			images[6] = Image.createImage("/2.png");
			images[7] = Image.createImage("/3.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
      mainList = new List("", Choice.IMPLICIT, categories, images);
      mainList.setCommandListener(this);
      display.setCurrent(mainList);
   }

   public void pauseApp() {
   }

   public void destroyApp(boolean unconditional) {
   }

   /**
    * The blocks are independent ifs, and each acts only on its own command and screen pair.
    */
   public void commandAction(Command c, Displayable d) {

      /** Список категорий */
      if ((c == List.SELECT_COMMAND) && (d == mainList)) {
         selectedCategory = mainList.getSelectedIndex();
         // Only the five text categories (indices 0–4) build a text list; the later checks handle
         // help, send to friend and exit.
         if (mainList.getSelectedIndex() < categories.length - 3) {
            try {
               texts = textReader.loadTexts(selectedCategory);
               // Если это розыгрыши или пошлые, читаем от кого
               if (selectedCategory < 2) {
                  senders = textReader.loadSenders(selectedCategory);
                  displayItems = new String[texts.length];
                  for (int i = 0; i < displayItems.length; i++) {
                     displayItems[i] = senders[i] + ":" + texts[i];
                  }
               }
            } catch (IOException e) {
               e.printStackTrace();
            }
            // Categories 0 and 1 show "sender:text" items, while the others list the bare texts.
            if (selectedCategory < 2) {
               categoryList = new List(categories[selectedCategory],
                     Choice.IMPLICIT, displayItems, null);
            } else {
               categoryList = new List(categories[selectedCategory],
                     Choice.IMPLICIT, texts, null);
            }
            categoryList.addCommand(backCommand);
            categoryList.setCommandListener(this);
            display.setCurrent(categoryList);
         }
         if (mainList.getSelectedIndex() == categories.length - 1) {
            destroyApp(false);
            notifyDestroyed();
         }
         if (mainList.getSelectedIndex() == categories.length - 2) {
            infoForm = new Form("");
            // Starts with "+" and allows at most 20 characters.
            phoneField = new TextField("номер получателя", "+",
                  20, TextField.PHONENUMBER);
            infoForm.append(phoneField);
            infoForm.addCommand(sendCommand);
            infoForm.addCommand(backCommand);
            infoForm.setCommandListener(this);
            display.setCurrent(infoForm);
         }
         if (mainList.getSelectedIndex() == categories.length - 3) {
            infoForm = new Form("помощь");
            infoForm.append(textReader.loadHelp());
            infoForm.addCommand(backCommand);
            infoForm.setCommandListener(this);
            display.setCurrent(infoForm);
         }

      }

      /** Список с доступными текстами */
      if ((c == List.SELECT_COMMAND) && (d == categoryList)) {
         // The list items were built in the same order as texts and senders, so this index
         // addresses both arrays.
         selectedItem = categoryList.getSelectedIndex();
         messageForm = new Form("");
         // Categories 0 and 1 come with a fixed sender, and the others let the user pick one from
         // senderNames.
         if (selectedCategory < 2) {
            messageForm.append("От кого:");
            messageForm.append(senders[selectedItem] + "\n");
            messageForm.append("Текст:");
            messageForm.append(texts[selectedItem]);
         } else {
            messageForm.append(texts[selectedItem]);
            senderChoice = new ChoiceGroup("имя отправителя", Choice.EXCLUSIVE,
                  senderNames, null);
            messageForm.append(senderChoice);
         }
         messageForm.addCommand(backCommand);
         messageForm.addCommand(sendCommand);
         // Prefilled with "+7", which the length check below treats as empty.
         phoneField = new TextField("кому", "+7", 20, TextField.PHONENUMBER);
         messageForm.append(phoneField);
         messageForm.setCommandListener(this);
         display.setCurrent(messageForm);
      }

      /** Возврат к списку категорий */
      if ((c == backCommand) && (d == categoryList)) {
         display.setCurrent(mainList);
      }

      /** Возврат из окна с текстом к списку текстов выбранной категории */
      if ((c == backCommand) && (d == messageForm)) {
         display.setCurrent(categoryList);
      }

      /** Возврат к списку категорий из окна помощи и окна отправки другу */
      if ((c == backCommand) && (d == infoForm)) {
         display.setCurrent(mainList);
      }

      /** Выбор телефона и отправка сообщения */
      if ((c == sendCommand) && (d == messageForm)) {
         // With the "+7" prefix left in place, the check needs at least one more character before
         // anything is sent.
         if (phoneField.getString().length() > 2) {
            // The three code ranges do not overlap. Category 0, item 3 gives 14+3=17. Category 1,
            // item 3 gives 14+104+3=121. Other categories give the sender index 0–13. This holds
            // while category 0 has at most 104 texts.
            if (selectedCategory == 0)
               messageCode = senderNames.length + selectedItem;
            if (selectedCategory == 1)
               messageCode = senderNames.length + 104 + selectedItem;
            if (selectedCategory > 1)
               messageCode = senderChoice.getSelectedIndex();
            // For category 2, item 5, sender 3 and phone +7123, the text is "<cfg1> <cfg2> bb 2 5
            // 3 +7123", sent to configStrings[0]. This needs at least three config resources.
            String message = configStrings[1] + " " + configStrings[2] + " "
                  + "bb" + " " + selectedCategory + " " + selectedItem + " "
                  + messageCode + " " + phoneField.getString();
            smsSender.configure(configStrings[0], message);
            // The SMS goes out on its own thread, so the UI returns at once, and send errors give
            // no feedback here.
            smsSender.send();
            display.setCurrent(categoryList);
         }
      }

      /** Отправка сообщения из окна "отправить другу" */
      if ((c == sendCommand) && (d == infoForm)) {
         // Sends a fixed invitation text directly to the number typed in the send-to-friend form.
         smsSender.configure(phoneField.getString(),
               "Прикольный бокс! Качай по ссылке http://download-site.example/");
         smsSender.send();
         display.setCurrent(mainList);
      }
   }
}
