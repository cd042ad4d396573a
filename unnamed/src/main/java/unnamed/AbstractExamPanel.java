/*
 * Base for exam-style panels: it builds the toolbar widgets, a status line with a Go To field, a
 * scrolling question view and a south panel, and drives navigation over the RecordSession that a
 * subclass returns from getSession. initComponents calls the subclass hooks in a fixed order
 * (addToolbarButtons, createSouthPanel, then addButtons, which has to create previousButton and
 * nextButton). A subclass listener hands each event to handleToolbarAction first and handles it
 * itself only on a false result. Records are displayed through showRecord, which refreshes the
 * question, status text, Graphic button and flag label; the navigation methods then set Previous
 * and Next from the session's position.
 */
package unnamed;

import com.fenmeto.gui.FenmeToGUI;
import com.fenmeto.model.Record;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Exam Panel
 */
public abstract class AbstractExamPanel extends ToolbarPanel {
   private static final long serialVersionUID = 3923240880096193102L;
   public JComboBox filterCombo;
   public JComboBox menuCombo;
   public JButton graphicButton;
   public JButton flagButton;
   public JButton previousButton;
   public JButton nextButton;
   public JLabel questionCountLabel;
   public JTextField gotoField;
   public QuestionPanel questionPanel;
   public JScrollPane questionScroll;
   /**
    * Last filter label applied; comparing against it lets repeated combo events, including ones
    * fired by code resetting the combo, return without doing anything.
    */
   public String currentFilter = "View All";

   // ---------------------------------------------------------
   // EVENT HANDLERS
   // ---------------------------------------------------------

   /**
    * Handles the Go To field, the filter and help combos, Graphic and the flag commands.
    *
    * @return whether the event came from one of them
    */
   public boolean handleToolbarAction(ActionEvent e) {
      Object source = e.getSource();
      // A non-numeric entry shows an error but still returns true, so the subclass does not handle
      // the event again; numeric entries, negatives included, go to showRecordAt, which does
      // nothing when findRecord returns null.
      if (source.equals(gotoField)) {
         int index = 0;
         try {
            index = Integer.valueOf(gotoField.getText());
         } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI,
                  new String[]{"Input value must be a number!"}, "Error", JOptionPane.ERROR_MESSAGE);
            return true;
         }
         showRecordAt(index, false);
      } else if (source.equals(filterCombo)) {
         filterChanged();
      } else if (source.equals(menuCombo)) {
         handleMenu(menuCombo.getSelectedItem().toString());
      } else if (source.equals(graphicButton)) {
         openGraphic();
      } else if (source.equals(flagButton)) {
         // The flag button tells its commands apart by action command: a click carries the
         // button's text, as a JButton does by default, while the keyboard bindings send "Change
         // Flag" or "Clear All Flags".
         String command = e.getActionCommand();
         if (command.equals("Apply Flag") || command.equals("Clear Flag") || command.equals("Change Flag")) {
            toggleFlag();
         } else if (command.equals("Clear All Flags")) {
            clearFlags();
         }
      } else {
         return false;
      }
      return true;
   }

   /**
    * Decides from the button text rather than the record, so it relies on showRecord and
    * clearFlags keeping that text in step with the current record; any other text leaves the flag
    * unchanged.
    */
   public void toggleFlag() {
      if (flagButton.getText().equals("Apply Flag")) {
         getSession().setFlagged(true);
         flagButton.setText("Clear Flag");
      } else if (flagButton.getText().equals("Clear Flag")) {
         getSession().setFlagged(false);
         flagButton.setText("Apply Flag");
      }
   }

   public void filterChanged() {
      filterCombo.hidePopup();
      String filter = filterCombo.getSelectedItem().toString();
      // The combo fires an action even when the same item is chosen again, so an unchanged filter
      // is ignored.
      if (currentFilter.equals(filter)) {
         return;
      }
      currentFilter = filter;
      // "Reset" is not a real filter: after the dialog, whatever the answer, the combo goes back
      // to item 0, and currentFilter is set first so the event fired by setSelectedIndex stops at
      // the equality check if item 0 reads "View All".
      if (filter.equals("Reset")) {
         int result = JOptionPane.showConfirmDialog(FenmeToGUI.fenmeToGUI,
               new String[]{"Reset cannot be undone! Contunue?"}, "Confirmation",
               JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon(AppConstants.IMAGES_DIR + "logo.png"));
         if (result == JOptionPane.YES_OPTION) {
            resetSession();
         }
         currentFilter = "View All";
         filterCombo.setSelectedIndex(0);
         return;
      }
      // The old filter is saved before switching so it can be restored if the new filter matches
      // no record.
      getSession().saveFilter();
      getSession().setFilter(filter);
      // Asking the newly filtered session for its next record finds the first question that
      // matches.
      Record record = getSession().nextRecord();
      if (record == null) {
         // Takes the label text from its first space, e.g. "View Flagged" gives " Flagged",
         // lowercased into the warning; a label without a space would make substring(-1) throw
         // StringIndexOutOfBoundsException.
         int index = filter.indexOf(" ");
         String message = filter.substring(index);
         JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI,
               new String[]{"No " + message.toLowerCase() + " questions!"}, "Warning",
               JOptionPane.WARNING_MESSAGE);
         getSession().restoreFilter();
         // Puts the combo back on the item whose text equals the restored filter, updating
         // currentFilter before selecting so the event this fires is ignored.
         for (int i = 0; i < filterCombo.getItemCount(); i++) {
            Object item = filterCombo.getItemAt(i);
            if (item.toString().equals(getSession().getFilter())) {
               currentFilter = item.toString();
               filterCombo.setSelectedIndex(i);
               return;
            }
         }
         return;
      }
      showRecord(record, false);
      // A freshly filtered list starts at its first match, so Previous is disabled and Next
      // depends only on whether that match is also the last.
      previousButton.setEnabled(false);
      if (getSession().isLast()) {
         nextButton.setEnabled(false);
      } else {
         nextButton.setEnabled(true);
      }
   }

   public void clearFlags() {
      getSession().clearFlags();
      // All flags are now clear, so the current record's button must offer to apply one.
      flagButton.setText("Apply Flag");
   }

   public void openGraphic() {
      Record record = getSession().getCurrentRecord();
      if (record == null) {
         return;
      }
      String imagePath = record.getQuestion().getImagePath();
      // Paths are made relative to the working directory by a leading dot, e.g. "/img/q7.png"
      // becomes "./img/q7.png"; paths already starting with "." are left as they are.
      if (!imagePath.startsWith(".")) {
         imagePath = "." + imagePath;
      }
      new GraphicDialog(imagePath);
   }

   public void showRecord(Record record, boolean showAnswer) {
      questionPanel.showQuestion(record, showAnswer);
      updateStatus();
      // The image path must be non-null because it is trimmed; a blank path disables Graphic.
      if (record.getQuestion().getImagePath().trim().equals("")) {
         graphicButton.setEnabled(false);
      } else {
         graphicButton.setEnabled(true);
      }
      // Only the exact value "Y" counts as flagged; anything else shows "Apply Flag".
      if (record.getQuestion().getFlagged().equals("Y")) {
         flagButton.setText("Clear Flag");
      } else {
         flagButton.setText("Apply Flag");
      }
   }

   public abstract RecordSession getSession();

   public void showRecordAt(int index, boolean showAnswer) {
      // Indexes are 1-based: 1 disables Previous, and an index equal to getRecordCount disables
      // Next.
      Record record = getSession().findRecord(index);
      if (record == null) {
         return;
      }
      showRecord(record, showAnswer);
      if (index == 1) {
         previousButton.setEnabled(false);
         nextButton.setEnabled(true);
      } else if (index == getSession().getRecordCount()) {
         previousButton.setEnabled(true);
         nextButton.setEnabled(false);
      } else {
         previousButton.setEnabled(true);
         nextButton.setEnabled(true);
      }
      updateStatus();
   }

   public abstract void addButtons();

   public abstract void addToolbarButtons();

   public abstract void resetSession();

   public abstract JPanel createSouthPanel();

   /**
    * Widgets are created before the hooks that place them: the toolbar widgets before
    * addToolbarButtons, and questionScroll before createSouthPanel so an override can resize it;
    * addButtons comes last, so the navigation buttons exist only after this returns.
    */
   public void initComponents() {
      graphicButton = new JButton("Graphic");
      graphicButton.setEnabled(false);
      flagButton = new JButton("Apply Flag");
      flagButton.setPreferredSize(new Dimension(100, 26));
      filterCombo = new JComboBox(AppConstants.VIEW_FILTER_LABELS);
      filterCombo.setPreferredSize(new Dimension(100, 25));
      menuCombo = new JComboBox(AppConstants.HELP_MENU_LABELS);
      menuCombo.setPreferredSize(new Dimension(100, 25));
      addToolbarButtons();

      questionCountLabel = new JLabel();
      questionCountLabel.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 0));
      questionCountLabel.setHorizontalAlignment(JLabel.RIGHT);
      questionCountLabel.setHorizontalTextPosition(JLabel.RIGHT);
      gotoField = new JTextField();
      gotoField.setBorder(null);
      // Windows gets a bold field font at AppConstants.MEDIUM_FONT_SIZE; other systems get plain
      // 13-point.
      if (OsUtil.isWindows()) {
         gotoField.setFont(new Font(Font.DIALOG, Font.BOLD, AppConstants.MEDIUM_FONT_SIZE));
      } else {
         gotoField.setFont(new Font(Font.DIALOG, Font.PLAIN, 13));
      }
      gotoField.setBackground(new Color(238, 238, 238));
      gotoField.setPreferredSize(new Dimension(80, 28));
      gotoField.setToolTipText("Click to input value then press Enter/Return");
      JPanel statusPanel = new JPanel();
      statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      statusPanel.setBorder(border);
      statusPanel.add(questionCountLabel);
      statusPanel.add(gotoField);

      questionPanel = new QuestionPanel();
      questionScroll = new JScrollPane(questionPanel);
      // A zero preferred width leaves the width to the layout, and with no horizontal scroll bar
      // the question text wraps to the view.
      questionScroll.setPreferredSize(new Dimension(0, 220));
      questionScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

      JPanel southPanel = createSouthPanel();
      centerPanel.add(statusPanel, BorderLayout.NORTH);
      centerPanel.add(questionScroll, BorderLayout.CENTER);
      centerPanel.add(southPanel, BorderLayout.SOUTH);
      addButtons();
   }

   public void showNext(boolean showAnswer) {
      // When there is no next record a warning is shown and the current question stays; Previous
      // is enabled either way.
      Record record = getSession().nextRecord();
      if (record != null) {
         showRecord(record, showAnswer);
      } else {
         JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI,
               new String[]{"No next questions!"}, "Warning", JOptionPane.WARNING_MESSAGE);
      }
      previousButton.setEnabled(true);
      if (getSession().isLast()) {
         nextButton.setEnabled(false);
      } else {
         nextButton.setEnabled(true);
      }
   }

   public void showPrevious(boolean showAnswer) {
      // When there is no previous record a warning is shown; Next is always re-enabled since
      // stepping back leaves a record ahead.
      Record record = getSession().previousRecord();
      if (record != null) {
         showRecord(record, showAnswer);
      } else {
         JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI,
               new String[]{"No previous questions!"}, "Warning", JOptionPane.WARNING_MESSAGE);
      }
      if (getSession().isFirst()) {
         previousButton.setEnabled(false);
      }
      nextButton.setEnabled(true);
   }

   public void handleMenu(String selection) {
      // The popup is closed first; selections not named below are ignored.
      menuCombo.hidePopup();
      if ("About".equals(selection)) {
         new AboutDialog();
      } else if ("Help".equals(selection)) {
         DesktopOpener.openHelpFile(AppProperties.getProperty("help"));
      } else if ("Tips & Tricks".equals(selection)) {
         DesktopOpener.openHelpFile(AppProperties.getProperty("tipsAndTricks"));
      } else if ("Updates".equals(selection)) {
         new UpdateDialog(FenmeToGUI.fenmeToGUI, true);
      }
   }

   public void updateStatus() {
      if (getSession() == null) {
         return; // Practice before New Exam
      }
      // Remaining count is the record count minus the current index, e.g. 25 records at index 3
      // shows 22; counts below 10 get a leading zero, so 7 shows "07".
      int count = getSession().getRecordCount() - getSession().getIndex();
      String countStr = String.valueOf(count);
      if (count < 10) {
         countStr = "0" + countStr;
      }
      StringBuffer buffer = new StringBuffer();
      buffer.append("<html>Questions Remaining:  ").append(countStr)
            .append("  &#8226;  ").append("Current Question/Go To:");
      questionCountLabel.setText(buffer.toString());
      // The field shows the session index, the same number the Go To handler passes to
      // showRecordAt.
      gotoField.setText(String.valueOf(getSession().getIndex()));
   }
}
