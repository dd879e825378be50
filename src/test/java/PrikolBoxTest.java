/*
 * Drives the PrikolBox MIDlet inside a headless MicroEmulator the way a user would: it selects
 * list items and triggers screen commands through commandAction, then checks the screens that
 * follow. System.out is redirected into an in-memory buffer, and the SMS connection stub prints
 * one "SMS to" line per message into it. The helpers poll with short sleeps rather than assume
 * that a screen change or a send is immediate. Resource files are read directly, so screen text
 * can be compared against them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * PrikolBox в MicroEmulator без окна: пользователь выбирает пункты и
 * нажимает команды экранов, SMS читаются с консоли заглушки сети.
 */
public class PrikolBoxTest {
   /**
    * Collects everything printed since this test's setup. It is never cleared during a test, so
    * sms() counts lines cumulatively.
    */
   private final ByteArrayOutputStream console = new ByteArrayOutputStream();
   private PrintStream systemOut;
   private PrikolBox midlet;

   @Before
   public void start() throws Exception {
      systemOut = System.out;
      // Autoflush makes each stub println visible at once, and UTF-8 lets the Cyrillic message
      // text decode intact in sms().
      System.setOut(new PrintStream(console, true, "UTF-8"));
      Headless.main(new String[] { "--appclassloader", "system", "PrikolBox" });
      midlet = (PrikolBox) MIDletBridge.getCurrentMIDlet();
      // Waits up to 100 × 50 ms = 5 s for the main List. On timeout it falls through, and the
      // tests then fail on their casts.
      for (int i = 0; i < 100 && !(current() instanceof List); i++)
         Thread.sleep(50);
   }

   @After
   public void restoreOut() {
      // Puts the real stdout back. The next test's setup replaces it again.
      System.setOut(systemOut);
   }

   private Displayable current() {
      return Display.getDisplay(midlet).getCurrent();
   }

   private static String res(String name) throws Exception {
      return new String(PrikolBoxTest.class.getResourceAsStream(name)
            .readAllBytes(), "UTF-8");
   }

   /** Команда экрана; ждём, пока дисплей покажет следующий экран */
   private void act(Command c, Displayable d) throws Exception {
      midlet.commandAction(c, d);
      // Polls up to 40 × 50 ms = 2 s while d is still shown. A command that keeps the same screen
      // therefore costs the full 2 s.
      for (int i = 0; i < 40 && current() == d; i++)
         Thread.sleep(50);
   }

   /** Выбор пункта текущего списка */
   private void select(int index) throws Exception {
      List list = (List) current();
      list.setSelectedIndex(index, true);
      act(List.SELECT_COMMAND, list);
   }

   /** Нажатие команды текущего экрана по её надписи */
   private void press(String label) throws Exception {
      Displayable d = current();
      // The command list of a Displayable is read through this non-public method, which is looked
      // up by reflection and made accessible.
      Method commands = Displayable.class.getDeclaredMethod("getCommands");
      commands.setAccessible(true);
      for (Object c : (Vector<?>) commands.invoke(d)) {
         if (((Command) c).getLabel().equals(label)) {
            act((Command) c, d);
            return;
         }
      }
      throw new AssertionError("нет команды " + label + " на " + d);
   }

   private TextField field() {
      Form form = (Form) current();
      // Every form used here keeps its number field as the last item.
      return (TextField) form.get(form.size() - 1);
   }

   /** Строки SMS с консоли заглушки сети; ждём, пока их станет count */
   private String sms(int count) throws Exception {
      StringBuilder sent = new StringBuilder();
      // Polls up to 5 s, rebuilding the result from the whole buffer on each pass. It returns once
      // at least count SMS lines exist, or returns whatever it found after the timeout.
      for (int i = 0, n = 0; i < 100 && n < count; i++) {
         Thread.sleep(50);
         sent.setLength(0);
         n = 0;
         for (String line : console.toString("UTF-8").split("\n"))
            if (line.startsWith("SMS to ")) {
               sent.append(line).append('\n');
               n++;
            }
      }
      return sent.toString();
   }

   /**
    * Fills category, item and number, then sends. For example, order(0, 1, "+79161234567") yields
    * a line ending "bb 0 1 15 +79161234567".
    */
   private String order(int category, int item, String number)
         throws Exception {
      select(category);
      select(item);
      field().setString(number);
      press("Отправить");
      return sms(1);
   }

   @Test
   public void startShowsCategories() {
      List main = (List) current();
      assertEquals(8, main.size());
      assertEquals("Розыгрыши", main.getString(0));
      assertEquals("Выход", main.getString(7));
   }

   @Test
   public void browseLists() throws Exception {
      select(0);
      List texts = (List) current();
      assertEquals(3, texts.size());
      assertEquals(res("/text/00/1") + ":" + res("/text/0/1"),
            texts.getString(1));
      press("назад");
      select(2);
      assertEquals(res("/text/2/0"), ((List) current()).getString(0));
   }

   @Test
   public void openTextAndGoBack() throws Exception {
      select(0);
      Displayable texts = current();
      select(2);
      Form form = (Form) current();
      assertEquals(res("/text/0/2"), ((StringItem) form.get(3)).getText());
      assertEquals("кому", field().getLabel());
      press("назад");
      assertEquals(texts, current());
      press("назад");
      assertEquals("Выход", ((List) current()).getString(7));
   }

   @Test
   public void orderSendsToServiceNumber() throws Exception {
      // The address comes from resource /0 and the text starts with /1 and /2, followed by "bb",
      // the category, the item, a code and the number.
      assertEquals("SMS to sms://" + res("/0") + ": " + res("/1") + " "
            + res("/2") + " bb 0 1 15 +79161234567\n",
            order(0, 1, "+79161234567"));
      assertTrue(current() instanceof List);
   }

   @Test
   public void messageCodes() throws Exception {
      assertTrue(order(1, 1, "+7911").endsWith(" bb 1 1 119 +7911\n"));
      press("назад");
      select(3);
      select(0);
      ((ChoiceGroup) ((Form) current()).get(1)).setSelectedIndex(2, true);
      field().setString("+7922");
      press("Отправить");
      // Waits for two lines because the buffer still holds the first order's SMS.
      assertTrue(sms(2).endsWith(" bb 3 0 2 +7922\n"));
   }

   @Test
   public void helpAndBack() throws Exception {
      select(5);
      assertEquals(res("/help"),
            ((StringItem) ((Form) current()).get(0)).getText());
      press("назад");
      assertEquals(8, ((List) current()).size());
   }

   @Test
   public void sendToFriend() throws Exception {
      select(6);
      field().setString("+79001112233");
      press("Отправить");
      assertTrue(sms(1).startsWith("SMS to sms://+79001112233: "
            + "Прикольный бокс! Качай по ссылке"));
      select(6);
      press("назад");
      assertEquals(8, ((List) current()).size());
      // Gives a late send from "назад" time to appear. With one line, "x\n".split("\n") has length
      // 1, so the check proves nothing more was sent.
      Thread.sleep(500);
      assertEquals(1, sms(1).split("\n").length);
   }

   @Test
   public void exitDestroysMidlet() {
      List main = (List) current();
      main.setSelectedIndex(7, true);
      midlet.commandAction(List.SELECT_COMMAND, main);
      // No polling here: the context must already be gone when commandAction returns.
      assertNull(MIDletBridge.getMIDletContext(midlet));
   }

   @Test
   public void readersStopAtFirstMissingResource() throws Exception {
      ResourceReader reader = new ResourceReader();
      // Uses ResourceReader directly, with no screens. Index 9 yields 1 text and 0 senders, which
      // matches reading that stops at the first absent resource.
      assertEquals(3, reader.readConfigs().length);
      assertEquals(1, reader.loadTexts(9).length);
      assertEquals(0, reader.loadSenders(9).length);
   }
}
