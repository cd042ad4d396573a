/*
 * Starts the main window once for the whole class and checks how it opens, how it switches to the
 * practice tab, and how Ctrl+Q and a window-closing event end the program. Every test shares the
 * same window and tab pane, so any tab a test selects is still selected in the next test. The exit
 * test swaps in a SecurityManager whose checkExit throws. The resulting SecurityException reaches
 * assertExits as the cause of the AssertionError that onEdt raises, and assertExits checks that it
 * carries status 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.SwingTestSupport.onEdt;

import com.fenmeto.gui.FenmeToGUI;
import com.fenmeto.model.Record;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.security.Permission;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

   private static FenmeToGUI window;
   private static MainTabs tabs;

   @BeforeClass
   public static void start() {
      // startWindow also stores the window in FenmeToGUI's static field, and both references are
      // kept for every test in the class.
      window = SwingTestSupport.startWindow();
      tabs = window.getMainTabs();
   }

   @Test
   public void opensTheTabsOnTheFirstQuestionOfTheFirstModule() {
      // The window size is fixed at 920 by 720, and the first of the three tabs is selected.
      assertEquals(920, window.getWidth());
      assertEquals(720, window.getHeight());
      assertEquals(AppProperties.getProperty("title"), window.getTitle());
      assertEquals("Study", tabs.getTitleAt(0));
      assertEquals("Practice", tabs.getTitleAt(1));
      assertEquals("Settings", tabs.getTitleAt(2));
      assertEquals(0, tabs.getSelectedIndex());
      Record record = tabs.studyPanel.getSession().getCurrentRecord();
      assertEquals("1", record.getId());
      assertEquals(XmlConfigStore.getInstance().getTestSettings().getFirstModuleType(), record.getModuleType());
      assertTrue(tabs.studyPanel.questionPanel.questionLabel.getText().contains(record.getQuestion().getQuesDesc()));
   }

   @Test
   public void practiceOpensEmptyBeforeNewExam() {
      // The Settings tab is selected first, so the following check shows that showPractice moved
      // the selection to index 1.
      onEdt(() -> tabs.setSelectedIndex(2));
      onEdt(() -> tabs.showPractice());
      assertEquals(1, tabs.getSelectedIndex());
      // Before any exam has been started, the practice panel has no session and an empty goto
      // field.
      assertNull(tabs.practicePanel.getSession());
      assertEquals("", tabs.practicePanel.gotoField.getText());
      onEdt(() -> tabs.setSelectedIndex(2));
   }

   @Test
   public void ctrlQAndClosingTheWindowExit() {
      // checkPermission is left empty so that everything else is allowed; only exits are turned
      // into exceptions.
      System.setSecurityManager(new SecurityManager() {
         @Override
         public void checkPermission(Permission perm) {
         }

         @Override
         public void checkExit(int status) {
            throw new SecurityException("exit " + status);
         }
      });
      try {
         assertExits(() -> tabs.dispatchEvent(new KeyEvent(tabs, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
               InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Q, 'q')));
         assertExits(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
      } finally {
         // Runs even when an assertion fails, so later tests are not left with exits blocked.
         System.setSecurityManager(null);
      }
   }

   private static void assertExits(Runnable step) {
      try {
         onEdt(step);
      } catch (AssertionError e) {
         // The AssertionError from onEdt wraps the SecurityException thrown by checkExit, so its
         // message shows the status the code exited with.
         assertEquals("exit 0", e.getCause().getMessage());
         return;
      }
      // Reached only when the step finished without calling exit.
      fail("did not exit");
   }
}
