/*
 * Concrete exam panel running a timed test over a RecordSession. New Exam builds a session from
 * the test settings, loads the status table, shows the first record and locks the settings tab;
 * Submit stops the timers, unlocks settings and opens the result dialog; Check Answers then steps
 * through the same session from question 1 with answers shown. The session stays null until the
 * first New Exam and returns to null after a Reset.
 */
package unnamed;

import com.fenmeto.gui.FenmeToGUI;
import com.fenmeto.model.configuration.TestSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

public class ExamPanel extends AbstractExamPanel {
   private static final long serialVersionUID = 5992583971456981591L;
   private RecordSession session;
   private TestSettings settings;
   /**
    * Passed as showAnswer to every navigation call, so once answers are checked each question
    * shows its answer until the next exam starts.
    */
   private boolean answersChecked = false;

   public JButton newExamButton;
   public JButton submitButton;
   public JButton checkAnswersButton;
   public StatusTable statusTable;

   public ExamPanel(TestSettings settings) {
      this.settings = settings;
      // Components first, because addListeners and registerKeys use buttons that initComponents
      // creates.
      initComponents();
      addListeners();
      registerKeys();
   }

   public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      // Toolbar widgets are handled by the base class; only the bottom buttons get to the branches
      // below.
      if (handleToolbarAction(e)) {
         return;
      } else if (source.equals(newExamButton)) {
         // New Exam does nothing while its button is disabled during a running test, however the
         // event arrived.
         if (newExamButton.isEnabled()) {
            startNewExam();
         }
      } else if (source.equals(submitButton)) {
         // Submit ends the test: timers stop, New Exam and Check Answers unlock, Submit and
         // navigation lock, and the settings tab becomes usable again before the result dialog
         // opens.
         statusTable.stopTimers();
         newExamButton.setEnabled(true);
         checkAnswersButton.setEnabled(true);
         submitButton.setEnabled(false);
         previousButton.setEnabled(false);
         nextButton.setEnabled(false);
         FenmeToGUI.fenmeToGUI.getMainTabs().setSettingsEnabled(true);
         new ResultDialog(settings, getSession());
      } else if (source.equals(checkAnswersButton)) {
         answersChecked = true;
         // Restarts from question 1 with answers shown, then enables Previous or Next by the
         // session's position.
         showRecordAt(1, answersChecked);
         if (!getSession().isFirst()) {
            previousButton.setEnabled(true);
         }
         if (!getSession().isLast()) {
            nextButton.setEnabled(true);
         }
      } else if (source.equals(previousButton)) {
         showPrevious(answersChecked);
      } else if (source.equals(nextButton)) {
         showNext(answersChecked);
      }
   }

   // ---------------------------------------------------------
   // INITIALIZATION
   // ---------------------------------------------------------

   @Override
   public RecordSession getSession() {
      return session;
   }

   @Override
   public void addButtons() {
      // Also creates previousButton and nextButton, which the base class uses but does not create;
      // Check Answers stays disabled until a Submit.
      newExamButton = new JButton("New Exam");
      submitButton = new JButton("Submit");
      checkAnswersButton = new JButton("Check Answers");
      checkAnswersButton.setEnabled(false);
      previousButton = new JButton("Previous");
      nextButton = new JButton("Next");
      bottomPanel.add(newExamButton);
      bottomPanel.add(submitButton);
      bottomPanel.add(checkAnswersButton);
      bottomPanel.add(previousButton);
      bottomPanel.add(nextButton);
      bottomPanel.add(purchaseCombo);
   }

   @Override
   public void addToolbarButtons() {
      topPanel.add(graphicButton);
      topPanel.add(flagButton);
      topPanel.add(filterCombo);
      topPanel.add(menuCombo);
   }

   @Override
   public void resetSession() {
      // With the session null, updateStatus returns early until New Exam creates a new one.
      statusTable.stopTimers();
      session = null;
      newExamButton.setEnabled(true); // the exam ended: New Exam starts it again
   }

   @Override
   public JPanel createSouthPanel() {
      // Replaces the base class's preferred height of 220 with 280; this works only because the
      // base creates questionScroll before calling this hook.
      questionScroll.setPreferredSize(new Dimension(0, 280));
      statusTable = new StatusTable(new StatusTableModel());
      JScrollPane s = new JScrollPane(statusTable);
      s.setBackground(new Color(240, 240, 240));
      s.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      s.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

      JPanel southPanel = new JPanel();
      southPanel.setLayout(new BorderLayout(0, 0));
      southPanel.setPreferredSize(new Dimension(0, 250));
      southPanel.add(s, BorderLayout.CENTER);
      return southPanel;
   }

   public void startNewExam() {
      // Each call builds a fresh session from the current settings, discarding the previous one.
      session = PracticeSession.create(settings);
      statusTable.load(settings, getSession());
      answersChecked = false;
      // Shows whatever record nextRecord yields from the new session, without answers.
      showNext(false);
      submitButton.setEnabled(true);
      newExamButton.setEnabled(false);
      checkAnswersButton.setEnabled(false);
      // The settings tab stays locked until Submit unlocks it.
      FenmeToGUI.fenmeToGUI.getMainTabs().setSettingsEnabled(false);
   }

   // ---------------------------------------------------------
   // KEY AND ACTION BINDING
   // ---------------------------------------------------------

   private void registerKeys() {
      // Space triggers the focused Previous or Next button; actionPerformed dispatches on the
      // source button, so these command strings are not examined.
      previousButton.registerKeyboardAction(this, "Previous",
            KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);
      nextButton.registerKeyboardAction(this, "Next",
            KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);

      // Windows bindings use Ctrl, other systems use Meta (Command on macOS); the Shift variant of
      // the flag key sends "Clear All Flags".
      if (OsUtil.isWindows()) {
         graphicButton.registerKeyboardAction(this, "Graphic",
               KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
         flagButton.registerKeyboardAction(this, "Change Flag",
               KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
         flagButton.registerKeyboardAction(this, "Clear All Flags",
               KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
         newExamButton.registerKeyboardAction(this, "New Exam",
               KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
         submitButton.registerKeyboardAction(this, "Submit",
               KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
      } else {
         graphicButton.registerKeyboardAction(this, "Graphic",
               KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.META_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
         flagButton.registerKeyboardAction(this, "Change Flag",
               KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.META_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
         flagButton.registerKeyboardAction(this, "Clear All Flags",
               KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.META_MASK + InputEvent.SHIFT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
         newExamButton.registerKeyboardAction(this, "New Exam",
               KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.META_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
         submitButton.registerKeyboardAction(this, "Submit",
               KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.META_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
      }
   }

   public void addListeners() {
      // The Go To field fires its action when Enter is pressed in it.
      gotoField.addActionListener(this);
      filterCombo.addActionListener(this);
      menuCombo.addActionListener(this);
      graphicButton.addActionListener(this);
      flagButton.addActionListener(this);
      newExamButton.addActionListener(this);
      submitButton.addActionListener(this);
      checkAnswersButton.addActionListener(this);
      previousButton.addActionListener(this);
      nextButton.addActionListener(this);
   }
}
