/*
 * Drives the study panel of one shared window through navigation, module selection, answer reveal,
 * export, flags and filters, the graphic dialog, the help menu, the About dialog and the purchase
 * combo. The last test also checks WrapLayout on its own. resetSession runs on the event thread
 * before each test. Steps that open a modal dialog are queued with invokeLater, so the test thread
 * stays free to wait for the dialog and answer it through SwingTestSupport.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.SwingTestSupport.awaitWindow;
import static unnamed.SwingTestSupport.closeOptionPane;
import static unnamed.SwingTestSupport.find;
import static unnamed.SwingTestSupport.onEdt;
import static unnamed.SwingTestSupport.optionPaneShowing;

import com.fenmeto.model.Record;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class StudyTest {

   private static ReviewPanel study;

   @BeforeClass
   public static void start() {
      study = SwingTestSupport.startWindow().getMainTabs().studyPanel;
   }

   @Before
   public void resetStudy() {
      // Goes through onEdt so the reset has finished before the test reads any session state.
      onEdt(() -> study.resetSession());
   }

   @Test
   public void studiesEveryModuleWithItsAnswers() {
      // Record indexes start at 1, so the reset session begins on its first record, and the goto
      // field shows that same number.
      assertEquals(1, current().getIndex());
      onEdt(() -> study.nextButton.doClick());
      assertEquals("2", study.gotoField.getText());
      onEdt(() -> study.previousButton.doClick());
      assertEquals("1", study.gotoField.getText());
      assertFalse(study.previousButton.isEnabled());

      onEdt(() -> study.moduleCombo.setSelectedItem("Security"));
      Record first = current().getCurrentRecord();
      assertEquals("Security", first.getModuleType());
      // An unknown module is refused with false, and the session stays on the first Security
      // record. The next line shows this: the record just before it belongs to the previous
      // module.
      assertFalse(((ModuleSession) current()).selectModule("No such module"));
      assertEquals("Operating Systems", current().getRecordAt(current().getIndex() - 1).getModuleType());
      List<Integer> rights = first.getCorrects();
      // The first Security question has two correct options, which are given as 0-based indexes
      // into the option boxes.
      assertEquals(2, rights.size());
      tick(rights.get(0));
      // One correct tick alone does not reveal the answer. It appears only once both correct
      // options are ticked.
      assertEquals("", answerText());
      tick(rights.get(1));
      assertEquals(first.getAnswer().getAnswerdesc(), answerText());

      onEdt(() -> study.exportAnswersButton.doClick());
      String exported = answerText();
      // Export fills the answer pane with the answers of every Security record and no others; the
      // loop checks both directions over all records.
      for (int i = 1; i <= current().getRecordCount(); i++) {
         Record record = current().getRecordAt(i);
         assertEquals(record.getModuleType().equals("Security"), exported.contains(record.getAnswer().getAnswerdesc()));
      }
      onEdt(() -> study.nextButton.doClick());
      // Moving to the next record clears the exported text.
      assertEquals("", answerText());

      study.gotoField.setText("ten");
      // The non-numeric entry opens a modal error dialog, so the event is queued rather than run
      // with onEdt, which would block. closeOptionPane waits for the dialog and returns its
      // message.
      SwingUtilities.invokeLater(() -> study.gotoField.postActionEvent());
      assertEquals("Input value must be a number!", closeOptionPane());
   }

   @Test
   public void flagsAndFiltersNarrowTheQuestions() {
      // Records 2 and 4 are flagged. The button label switches to Clear Flag while the shown
      // record is flagged.
      showAt(2);
      onEdt(() -> study.flagButton.doClick());
      assertEquals("Clear Flag", study.flagButton.getText());
      showAt(4);
      onEdt(() -> study.flagButton.doClick());

      filter("View Flagged");
      // Under View Flagged, navigation visits only records 2 and 4. Next is disabled on the last
      // one, and an out-of-range goto of 99 leaves the index at 4.
      assertEquals(2, current().getIndex());
      onEdt(() -> study.nextButton.doClick());
      assertEquals(4, current().getIndex());
      assertFalse(study.nextButton.isEnabled());
      study.gotoField.setText("99");
      onEdt(() -> study.gotoField.postActionEvent());
      assertEquals(4, current().getIndex());

      // Fires the Clear All Flags command with the flag button as its source.
      onEdt(() -> study.actionPerformed(new ActionEvent(study.flagButton, ActionEvent.ACTION_PERFORMED, "Clear All Flags")));
      filter("View All");
      // With no flags left, choosing View Flagged shows a message and the combo falls back to View
      // All. The choice is queued because that message dialog is modal.
      SwingUtilities.invokeLater(() -> study.filterCombo.setSelectedItem("View Flagged"));
      assertTrue(closeOptionPane().contains("flagged questions!"));
      assertEquals("View All", study.filterCombo.getSelectedItem());

      showAt(3);
      // Ticking and unticking option 0 leaves record 3 with nothing selected.
      tick(0);
      tick(0);
      showAt(5);
      tick(0);
      tick(1);
      tick(0); // option 1 stays ticked
      filter("View Skipped");
      // Record 3, with nothing ticked, is the only record View Skipped shows; record 5 keeps a
      // tick and is left out.
      assertEquals(3, current().getIndex());
      assertFalse(study.nextButton.isEnabled());

      showAt(1);
      onEdt(() -> study.flagButton.doClick());
      // Reset asks for confirmation. Answering YES clears the flag just set on record 1 and
      // returns the combo to View All.
      SwingUtilities.invokeLater(() -> study.filterCombo.setSelectedItem("Reset"));
      SwingTestSupport.answerOptionPane(JOptionPane.YES_OPTION);
      assertEquals("View All", study.filterCombo.getSelectedItem());
      assertEquals("N", current().getRecordAt(1).getQuestion().getFlagged());
      assertEquals("Apply Flag", study.flagButton.getText());
   }

   @Test
   public void graphicOpensForQuestionsThatHaveOne() {
      // Record 1 has no graphic, so the button is disabled; record 3 has one.
      assertFalse(study.graphicButton.isEnabled());
      showAt(3);
      assertTrue(study.graphicButton.isEnabled());
      // The click is queued because it opens GraphicDialog, which awaitWindow then picks up once
      // it is showing.
      SwingUtilities.invokeLater(() -> study.graphicButton.doClick());
      GraphicDialog dialog = awaitWindow(GraphicDialog.class);
      ImagePanel image = find(dialog.getContentPane(), ImagePanel.class).get(0);
      assertEquals(400, image.getPreferredSize().width);
      onEdt(() -> dialog.dispose());
   }

   @Test
   public void helpMenuOpensHelpTipsAndAbout() {
      for (String entry : new String[] {"Help", "Tips & Tricks"}) {
         String file = AppProperties.getProperty(entry.equals("Help") ? "help" : "tipsAndTricks");
         // Both help files must exist under HELP_DIR. Opening them must not bring up a message
         // pane.
         assertTrue(new File(AppConstants.HELP_DIR + file).isFile());
         SwingUtilities.invokeLater(() -> study.handleMenu(entry));
         // optionPaneShowing runs through invokeAndWait, so the queued handleMenu call has already
         // run when the check happens.
         assertFalse(optionPaneShowing());
      }

      SwingUtilities.invokeLater(() -> study.handleMenu("About"));
      AboutDialog about = awaitWindow(AboutDialog.class);
      // The label texts are collected on the event thread and returned through onEdt.
      List<String> texts = onEdt(() -> {
         List<String> found = new ArrayList<>();
         for (JLabel label : find(about.getContentPane(), JLabel.class)) {
            found.add(label.getText());
         }
         return found;
      });
      for (String key : new String[] {"title", "version", "by", "company"}) {
         assertTrue(key, texts.contains(AppProperties.getProperty(key)));
      }
      // The second KeyValueLabel in the About dialog is the company link. Its tooltip is the
      // company URL, and clicking its value label must not show an error pane.
      KeyValueLabel company = onEdt(() -> find(about.getContentPane(), KeyValueLabel.class).get(1));
      assertEquals(AppProperties.getProperty("companyUrl"), company.getTooltip());
      SwingUtilities.invokeLater(() -> company.valueLabel.dispatchEvent(new MouseEvent(company.valueLabel, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), 0, 1, 1, 1, false)));
      assertFalse(optionPaneShowing());
      onEdt(() -> about.dispose());
   }

   @Test
   public void purchaseEntryOpensTheCompanyPage() {
      // Choosing the purchase entry opens the company page without an error pane and puts the
      // combo back on PURCHASE_LABEL.
      SwingUtilities.invokeLater(() -> study.purchaseCombo.setSelectedItem(AppConstants.PURCHASE_NOW_LABEL));
      assertFalse(optionPaneShowing());
      assertEquals(AppConstants.PURCHASE_LABEL, study.purchaseCombo.getSelectedItem());

      // A button and a combo inside a WrapLayout bar within a 600-pixel-wide parent should share
      // one row, which shows up as equal y positions.
      JPanel bar = new JPanel(new WrapLayout(FlowLayout.CENTER));
      bar.add(new JButton("Next"));
      bar.add(new JComboBox<>(new String[] {AppConstants.PURCHASE_LABEL}));
      JPanel parent = new JPanel(); // its FlowLayout gives the bar its preferred size
      parent.add(bar);
      onEdt(() -> {
         parent.setSize(600, 200);
         // The parent is laid out first so the bar has its size before it lays out its own
         // children.
         parent.doLayout();
         bar.doLayout();
      });
      assertEquals("the bar fits on one row", bar.getComponent(0).getY(), bar.getComponent(1).getY());
   }

   private static RecordSession current() {
      return study.getSession();
   }

   private static void showAt(int index) {
      onEdt(() -> study.showRecordAt(index, false));
   }

   private static void filter(String name) {
      onEdt(() -> study.filterCombo.setSelectedItem(name));
   }

   /**
    * Flips one option box, addressed by a 0-based index, so calling it twice restores the previous
    * state.
    */
   private static void tick(int option) {
      onEdt(() -> {
         JCheckBox box = (JCheckBox) study.questionPanel.optionBoxes.get(option);
         box.setSelected(!box.isSelected());
      });
   }

   private static String answerText() {
      return onEdt(() -> {
         try {
            // Reads the whole answer document and trims it, so an empty pane compares equal to "".
            return study.answerPane.getDocument().getText(0, study.answerPane.getDocument().getLength()).trim();
         } catch (BadLocationException e) {
            throw new IllegalStateException(e);
         }
      });
   }
}
