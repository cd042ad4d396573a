/*
 * Runs the study view: a combo picks a module, a ModuleSession supplies that module's questions
 * for previous and next browsing, and an HTML pane below shows the current answer on request or
 * the exported answers. Every button, the combo and the key bindings feed the single
 * actionPerformed, which lets the inherited toolbar handler go first and dispatches the rest by
 * source; showing any record clears the answer pane.
 */
package unnamed;

import com.fenmeto.model.Answer;
import com.fenmeto.model.Record;
import com.fenmeto.model.configuration.Module;
import com.fenmeto.model.configuration.TestSettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Study: every question of every module, with its answer on request.
 */
public class ReviewPanel extends AbstractExamPanel {
   private static final long serialVersionUID = -3076829434658045514L;
   private ModuleSession session;
   private TestSettings settings;

   public JComboBox moduleCombo;
   public JButton showAnswerButton;
   public JButton exportAnswersButton;
   public JEditorPane answerPane;

   /**
    * Order matters: listeners and keys need the combo and buttons to exist, and resetSession comes
    * last because selecting a module in the combo fires the listener just added, which loads that
    * module's first question.
    */
   public ReviewPanel(TestSettings settings) {
      this.settings = settings;
      initComponents();
      questionPanel.setListener(this);
      addListeners();
      registerKeys();
      resetSession();
   }

   public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      // Whatever the inherited handler reports as handled stops here; the rest is dispatched by
      // source.
      if (handleToolbarAction(e)) {
         return;
      } else if (source.equals(moduleCombo)) {
         showModule(moduleCombo.getSelectedItem().toString());
      } else if (source.equals(showAnswerButton)) {
         showAnswer();
      } else if (source.equals(exportAnswersButton)) {
         answerPane.setText(session.exportAnswers());
         // Caret back to 0 so the pane scrolls to the top of the new text.
         answerPane.setCaretPosition(0);
      } else if (source.equals(previousButton)) {
         showPrevious(false);
      } else if (source.equals(nextButton)) {
         showNext(false);
      }
   }

   /**
    * Shows the current question's answer; QuestionPanel calls it once all right options are ticked.
    */
   public void showAnswer() {
      // A record without an answer leaves the pane as it was.
      Answer answer = session.getAnswer();
      if (answer != null) {
         answerPane.setText(HtmlFormatter.formatQuestion(answer.getAnswerdesc()));
         answerPane.setCaretPosition(0);
      }
   }

   private void showModule(String type) {
      // Nothing moves when the session reports the module could not be selected; otherwise the
      // record one past the session's index is shown with its answer hidden.
      if (session.selectModule(type)) {
         showRecordAt(session.getIndex() + 1, false);
      }
   }

   @Override
   public void showRecord(Record record, boolean showAnswer) {
      super.showRecord(record, showAnswer);
      // Cleared after each record so an answer shown for the previous question does not stay on
      // screen.
      answerPane.setText("");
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
      // Buttons are added in display order, left to right in the centered bottom bar, with the
      // inherited purchase combo last; previousButton and nextButton are inherited fields that
      // must be set here before registerKeys and addListeners use them.
      showAnswerButton = new JButton("Show Answer");
      exportAnswersButton = new JButton("Export Answers");
      previousButton = new JButton("Previous");
      nextButton = new JButton("Next");
      bottomPanel.add(showAnswerButton);
      bottomPanel.add(exportAnswersButton);
      bottomPanel.add(previousButton);
      bottomPanel.add(nextButton);
      bottomPanel.add(purchaseCombo);
   }

   @Override
   public void addToolbarButtons() {
      Vector types = new Vector();
      // Entries are the study modules' types in settings order; the combo gets its listener only
      // later, in addListeners.
      for (Module module : settings.getAvailableModulesForStudy()) {
         types.add(module.getType());
      }
      moduleCombo = new JComboBox(types);
      topPanel.add(moduleCombo);
      topPanel.add(graphicButton);
      topPanel.add(flagButton);
      topPanel.add(filterCombo);
      topPanel.add(menuCombo);
   }

   @Override
   public void resetSession() {
      // Each reset discards the old session and starts the filter again from its first entry.
      session = (ModuleSession) ModuleSession.create(settings);
      currentFilter = "View All";
      filterCombo.setSelectedIndex(0);
      // the combo's action shows the module's first question
      moduleCombo.setSelectedItem(settings.getFirstModuleType());
   }

   @Override
   public JPanel createSouthPanel() {
      // HTML content type, since showAnswer passes it HtmlFormatter output.
      answerPane = new JEditorPane("text/html", "");
      answerPane.setEditable(false);
      JScrollPane s = new JScrollPane(answerPane);

      JPanel southPanel = new JPanel();
      southPanel.setLayout(new BorderLayout(0, 0));
      southPanel.setPreferredSize(new Dimension(0, 200));
      southPanel.add(s, BorderLayout.CENTER);
      return southPanel;
   }

   // ---------------------------------------------------------
   // KEY AND ACTION BINDING
   // ---------------------------------------------------------

   private void registerKeys() {
      // Shortcuts use Ctrl on Windows and the Meta key elsewhere.
      int mask = OsUtil.isWindows() ? InputEvent.CTRL_MASK : InputEvent.META_MASK;
      // Space fires Previous or Next only while that button has focus.
      previousButton.registerKeyboardAction(this, "Previous",
            KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);
      nextButton.registerKeyboardAction(this, "Next",
            KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);
      graphicButton.registerKeyboardAction(this, "Graphic",
            KeyStroke.getKeyStroke(KeyEvent.VK_G, mask), JComponent.WHEN_IN_FOCUSED_WINDOW);
      flagButton.registerKeyboardAction(this, "Change Flag",
            KeyStroke.getKeyStroke(KeyEvent.VK_F, mask), JComponent.WHEN_IN_FOCUSED_WINDOW);
      // mask and SHIFT_MASK are separate bits, so their sum equals OR-ing them; the two F bindings
      // reach actionPerformed with different command strings.
      flagButton.registerKeyboardAction(this, "Clear All Flags",
            KeyStroke.getKeyStroke(KeyEvent.VK_F, mask + InputEvent.SHIFT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
   }

   public void addListeners() {
      gotoField.addActionListener(this);
      moduleCombo.addActionListener(this);
      filterCombo.addActionListener(this);
      menuCombo.addActionListener(this);
      graphicButton.addActionListener(this);
      flagButton.addActionListener(this);
      showAnswerButton.addActionListener(this);
      exportAnswersButton.addActionListener(this);
      previousButton.addActionListener(this);
      nextButton.addActionListener(this);
   }
}
