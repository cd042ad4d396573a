/*
 * Drives the practice tab through the real window: it builds an exam, answers through the option
 * checkboxes, checks counts, progress and the result dialog, changes modules and limits in the
 * settings tab, and checks how the status renderer rates time and score. Window, tabs and
 * TestSettings are statics shared by all tests, so a test that needs defaults first clicks the
 * default button. Swing work runs on the event thread through onEdt, and actions that open modal
 * dialogs are queued with invokeLater so the test can wait for or close them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.SwingTestSupport.awaitWindow;
import static unnamed.SwingTestSupport.closeOptionPane;
import static unnamed.SwingTestSupport.onEdt;

import com.fenmeto.model.Record;
import com.fenmeto.model.configuration.TestSettings;

import java.awt.Image;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class PracticeTest {

   private static MainTabs tabs;
   private static ExamPanel practice;
   private static ExamConfigPanel config;
   private static TestSettings settings;

   @BeforeClass
   public static void start() {
      tabs = SwingTestSupport.startWindow().getMainTabs();
      practice = tabs.practicePanel;
      config = tabs.settingsPanel;
      settings = XmlConfigStore.getInstance().getTestSettings();
   }

   @Test
   public void examIsBuiltAnsweredAndScored() {
      onEdt(() -> config.defaultButton.doClick());
      config.passMarksField.setText("70");
      onEdt(() -> config.startExamButton.doClick());
      onEdt(() -> practice.newExamButton.doClick());
      PracticeSession exam = (PracticeSession) practice.getSession();
      // Defaults give three questions from each of the two selected modules and none from the
      // third.
      assertEquals(6, exam.getRecordCount());
      assertEquals(3, exam.countSelectedIn("Networking"));
      assertEquals(3, exam.countSelectedIn("Operating Systems"));
      assertEquals(0, exam.countSelectedIn("Security"));

      Record first = exam.getCurrentRecord();
      for (int right : first.getCorrects()) {
         tick(right);
      }
      onEdt(() -> practice.nextButton.doClick());
      Record second = exam.getCurrentRecord();
      tick(wrongOption(second));
      assertEquals(1, exam.countCorrect());
      assertEquals(1, exam.countCorrectIn(first.getModuleType()));
      // countWrongIn is selected minus correct for the module: if both records share a module it
      // is 3 - 1 = 2, otherwise the second module has 3 selected and 0 correct, giving 3.
      assertEquals(first.getModuleType().equals(second.getModuleType()) ? 2 : 3, exam.countWrongIn(second.getModuleType()));
      assertEquals(2f / 6, exam.getProgress(), 0.001);

      ResultDialog result = submit();
      // One correct of six: 100 * 1 / 6 = 16.67, rounded to 17, under 70.
      assertTrue(result.scoreLabel.getText(), result.scoreLabel.getText().contains("Score: 17%  (Pass Marks: 70%)  Failed"));
      onEdt(() -> result.dispose());
      settings.setPassMarks(15);
      // The modal dialog blocks its constructor, so it is built later on the event thread and
      // fetched with awaitWindow.
      SwingUtilities.invokeLater(() -> new ResultDialog(settings, exam));
      ResultDialog passed = awaitWindow(ResultDialog.class);
      assertTrue(passed.scoreLabel.getText().contains("Passed"));
      onEdt(() -> passed.dispose());

      onEdt(() -> practice.checkAnswersButton.doClick());
      // Checking answers returns to the first question, where the right box is locked, still
      // ticked and marked; on the next question the wrong tick carries the other marker.
      assertEquals(first, exam.getCurrentRecord());
      JCheckBox right = box(first.getCorrects().get(0));
      assertFalse(right.isEnabled());
      assertTrue(right.isSelected() && right.getText().contains("&#8730;"));
      onEdt(() -> practice.nextButton.doClick());
      JCheckBox wrong = box(wrongOption(second));
      assertTrue(wrong.isSelected() && wrong.getText().contains("&#935;"));
   }

   @Test
   public void settingsChooseTheModulesAndLimits() {
      // Tab 2 holds the settings; a successful start switches to tab 1.
      onEdt(() -> tabs.setSelectedIndex(2));
      onEdt(() -> config.deselectAllButton.doClick());
      assertFalse(config.moduleModel.hasSelectedModule());
      assertEquals("0", config.totalQuestionsField.getText());
      SwingUtilities.invokeLater(() -> config.startExamButton.doClick());
      assertEquals("You must choose at least one module!", closeOptionPane());

      // Column 1 is the selection checkbox; after both calls only row 2, the module outside the
      // default group, is expected to be selected, and the fields then show its time, pass marks
      // and question count.
      onEdt(() -> config.moduleModel.setValueAt(Boolean.TRUE, 0, 1));
      onEdt(() -> config.moduleModel.setValueAt(Boolean.TRUE, 2, 1));
      assertFalse(config.moduleModel.isModuleSelected(0));
      assertTrue(config.moduleModel.isModuleSelected(2));
      assertEquals("0", config.hoursField.getText());
      assertEquals("45", config.minutesField.getText());
      assertEquals("60", config.passMarksField.getText());
      assertEquals("3", config.totalQuestionsField.getText());

      // Column 2 is the question count: 4 is rejected with a message and the count stays 3, while
      // 2 is accepted and the total follows.
      SwingUtilities.invokeLater(() -> config.moduleModel.setValueAt(4, 2, 2));
      assertTrue(closeOptionPane().contains("cannot exceed"));
      assertEquals(3, config.moduleModel.getValueAt(2, 2));
      onEdt(() -> config.moduleModel.setValueAt(2, 2, 2));
      assertEquals("2", config.totalQuestionsField.getText());

      // A non-numeric minute value blocks the start and keeps the settings tab shown.
      config.minutesField.setText("half");
      SwingUtilities.invokeLater(() -> config.startExamButton.doClick());
      assertEquals("Input value must be a number!", closeOptionPane());
      assertEquals(2, tabs.getSelectedIndex());
      config.minutesField.setText("20");
      config.passMarksField.setText("50");
      onEdt(() -> config.startExamButton.doClick());
      assertEquals(1, tabs.getSelectedIndex());
      assertEquals("00:20", settings.getTimeTotal());
      assertEquals(50, settings.getPassMarks().getValue());
      onEdt(() -> practice.newExamButton.doClick());
      assertEquals(2, practice.getSession().getRecordCount());
      assertEquals(2, ((PracticeSession) practice.getSession()).countSelectedIn("Security"));
      ResultDialog result = submit();
      onEdt(() -> result.dispose());
   }

   @Test
   public void statusTableRatesTimeAndScore() {
      onEdt(() -> config.defaultButton.doClick());
      // 1 hour 30 minutes is a 90-minute budget, so 9 ticks consume 9 / 90 = 0.1; the time rating
      // moves from row 0 at 9 minutes to 1 at 15 and 2 at 27.
      settings.setTime(1, 30);
      settings.resetTime();
      assertEquals("01:30", settings.getTimeRemaining());
      PracticeSession exam = (PracticeSession) PracticeSession.create(settings);
      StatusCellRenderer renderer = new StatusCellRenderer(settings, exam);
      List<Record> records = exam.getRecords();
      answer(records.get(0), true);

      minutes(9);
      assertEquals("00:09", settings.getTimeElapsed());
      assertEquals("01:21", settings.getTimeRemaining());
      assertEquals(0.1f, settings.getConsumedPercentage(), 0.0001);
      assertEquals(0, rated(renderer, 1));
      minutes(6);
      assertEquals(1, rated(renderer, 1));
      minutes(12);
      assertEquals(2, rated(renderer, 1));

      // Score column: one right answer rates 0, adding a wrong one 1, a second wrong 2, and two
      // more right ones bring it back to 1.
      assertEquals(0, rated(renderer, 2));
      answer(records.get(1), false);
      assertEquals(1, rated(renderer, 2));
      answer(records.get(2), false);
      assertEquals(2, rated(renderer, 2));
      answer(records.get(3), true);
      answer(records.get(4), true);
      assertEquals(1, rated(renderer, 2));
   }

   /**
    * Queued because the result dialog it opens is modal and would block until closed.
    */
   private static ResultDialog submit() {
      SwingUtilities.invokeLater(() -> practice.submitButton.doClick());
      return awaitWindow(ResultDialog.class);
   }

   private static void minutes(int count) {
      for (int i = 0; i < count; i++) {
         // Each call advances the clock by one minute.
         settings.triggerTimeChange();
      }
   }

   private static void answer(Record record, boolean right) {
      // Ticks either every right option or one wrong one, then sets status done to finish the
      // record without the GUI.
      for (int index : right ? record.getCorrects() : List.of(wrongOption(record))) {
         record.getOptions().get(index).setSelected("Y");
      }
      record.getQuestion().setStatus("done");
   }

   private static int wrongOption(Record record) {
      // Lowest option index that is not right: with right options 0 and 2 it returns 1.
      int option = 0;
      while (record.getCorrects().contains(option)) {
         option++;
      }
      return option;
   }

   /** The row (good, average, poor) that the renderer marks in the column. */
   private static int rated(StatusCellRenderer renderer, int column) {
      // The == test works because ImageIcon loads by file name through the toolkit's image cache,
      // so it matches only an Image loaded from the same file that way; at most one row may match,
      // and -1 means none.
      Image yes = new ImageIcon(AppConstants.IMAGES_DIR + "yes.png").getImage();
      int marked = -1;
      for (int row = 0; row < 3; row++) {
         JPanel cell = (JPanel) renderer.getTableCellRendererComponent(practice.statusTable, null, false, false, row, column);
         if (((ImagePanel) cell.getComponent(1)).image == yes) {
            assertEquals(-1, marked);
            marked = row;
         }
      }
      return marked;
   }

   private static void tick(int option) {
      JCheckBox box = box(option);
      onEdt(() -> box.setSelected(true));
   }

   private static JCheckBox box(int option) {
      // Read on the event thread from the panel's current option boxes, indexed like the record's
      // options.
      return onEdt(() -> (JCheckBox) practice.questionPanel.optionBoxes.get(option));
   }
}
