/*
 * Lets the user pick exam modules and set duration and pass mark before a practice exam begins,
 * writing the choices into the shared TestSettings. The constructor builds the widgets, then sums
 * the question counts of selected modules into the read-only total field. All three buttons route
 * through actionPerformed: Deselect All and Default act on the module table model, and Start Exam
 * validates the selection and numeric fields, stores time and pass mark in the settings, and
 * switches the main tabs to practice.
 */
package unnamed;

import com.fenmeto.gui.FenmeToGUI;
import com.fenmeto.model.configuration.Duration;
import com.fenmeto.model.configuration.Module;
import com.fenmeto.model.configuration.TestSettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ExamConfigPanel extends ToolbarPanel {

    private static final long serialVersionUID = -6294307468334880861L;

    /**
     * The module table model is built from this same object, so changes made in the table and on
     * Start Exam land in one settings instance.
     */
    private TestSettings settings;
    public ModuleSelectionTableModel moduleModel;
    public ResultsTable moduleTable;
    public JTextField hoursField;
    public JTextField minutesField;
    public JTextField passMarksField;
    public JTextField totalQuestionsField;
    public JButton deselectAllButton;
    public JButton defaultButton;
    public JButton startExamButton;

    public ExamConfigPanel(TestSettings settings) {
        this.settings = settings;
        layoutComponents();

        // Counts only modules marked selected; for example selected modules of 20 and 15 questions
        // plus an unselected one of 30 give a total of 35.
        int total = 0;
        for (Module module : settings.getAllModules())
            if (module.isSelected())
                total += module.getNumber();

        // Must follow layoutComponents, which creates totalQuestionsField; calling it earlier
        // would hit a null field.
        this.setTotalQuestions(total);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();

        if (o.equals(deselectAllButton)) {
            moduleModel.deselectAll();
        } else if (o.equals(defaultButton)) {
            // After the model applies its question counts, the duration and pass fields are reset
            // from the settings' duration and pass marks, discarding whatever the user had typed.
            moduleModel.applyQuestionCounts();
            this.populateFields(true);
        } else if (o.equals(startExamButton)) {
            // Checked before parsing, so an empty selection is reported first; nothing in settings
            // changes when either check fails.
            if (!moduleModel.hasSelectedModule()) {
                JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI, new String[] {"You must choose at least one module!"}, "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            int hours, minutes, passMarks;
            // All three fields are parsed before anything is stored, so one bad value such as "1h"
            // stops the whole update; Integer.valueOf also rejects blank text and surrounding
            // spaces.
            try {
                hours = Integer.valueOf(hoursField.getText());
                minutes = Integer.valueOf(minutesField.getText());
                passMarks = Integer.valueOf(passMarksField.getText());
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI, new String[] {"Input value must be a number!"}, "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Reached only when a module is selected and all three fields parsed as integers.
            settings.setTime(hours, minutes);
            settings.setPassMarks(passMarks);

            FenmeToGUI.fenmeToGUI.getMainTabs().showPractice();
        }
    }

    private void layoutComponents() {
        JLabel label = new JLabel(HtmlFormatter.html(AppConstants.MEDIUM_FONT_SIZE, Font.BOLD, "Set Exam Configuration"));
        topPanel.add(label);

        moduleModel = new ModuleSelectionTableModel(settings);
        moduleTable = new ResultsTable(moduleModel);
        JScrollPane moduleScroll = new JScrollPane(moduleTable);
        moduleScroll.setBorder(null);

        // The initial hours and minutes come from getDuration, the same source
        // populateFields(true) uses, so pressing Default restores these starting values.
        Duration maxDuration = settings.getDuration();

        JLabel durationLabel = new JLabel(HtmlFormatter.html(AppConstants.SMALL_FONT_SIZE, Font.BOLD, "Duration: "));
        JLabel hoursLabel = new JLabel("Hours");
        hoursField = new JTextField(String.valueOf(maxDuration.getHours().getValue()));
        hoursField.setHorizontalAlignment(JTextField.CENTER);
        hoursField.setPreferredSize(new Dimension(50, 24));

        JLabel minutesLabel = new JLabel("Minutes");
        minutesField = new JTextField(String.valueOf(maxDuration.getMinutes().getValue()));
        minutesField.setHorizontalAlignment(JTextField.CENTER);
        minutesField.setPreferredSize(new Dimension(50, 24));

        JLabel passMarksLabel = new JLabel(HtmlFormatter.html(AppConstants.SMALL_FONT_SIZE, Font.BOLD, "  Pass Marks (%): "));
        passMarksField = new JTextField(String.valueOf(settings.getPassMarks().getValue()));
        passMarksField.setHorizontalAlignment(JTextField.CENTER);
        passMarksField.setPreferredSize(new Dimension(50, 24));

        JLabel totalQuestionsLabel = new JLabel(HtmlFormatter.html(AppConstants.SMALL_FONT_SIZE, Font.BOLD, "  Total Questions: "));
        // Starts at "0" and is not editable; the constructor overwrites it with the computed
        // total, and setTotalQuestions is the way to change it.
        totalQuestionsField = new JTextField("0");
        totalQuestionsField.setEditable(false);
        totalQuestionsField.setHorizontalAlignment(JTextField.CENTER);
        totalQuestionsField.setPreferredSize(new Dimension(50, 24));

        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 8));
        fieldPanel.setBorder(border);
        fieldPanel.setPreferredSize(new Dimension(0, 40));
        fieldPanel.add(durationLabel);
        fieldPanel.add(hoursLabel);
        fieldPanel.add(hoursField);
        fieldPanel.add(minutesLabel);
        fieldPanel.add(minutesField);
        fieldPanel.add(passMarksLabel);
        fieldPanel.add(passMarksField);
        fieldPanel.add(totalQuestionsLabel);
        fieldPanel.add(totalQuestionsField);

        centerPanel.add(moduleScroll, BorderLayout.NORTH);
        centerPanel.add(fieldPanel, BorderLayout.CENTER);

        deselectAllButton = new JButton("Deselect All");
        defaultButton = new JButton("Default");
        startExamButton = new JButton("Start Exam");
        bottomPanel.add(deselectAllButton);
        bottomPanel.add(defaultButton);
        bottomPanel.add(startExamButton);

        // Like topPanel, centerPanel, bottomPanel and border, purchaseCombo is not declared here
        // and comes from the superclass; it is placed after the three buttons.
        bottomPanel.add(purchaseCombo);

        // The panel itself listens to all three buttons, so actionPerformed tells them apart by
        // comparing the event source.
        deselectAllButton.addActionListener(this);
        defaultButton.addActionListener(this);
        startExamButton.addActionListener(this);
    }

    public void setTotalQuestions(int total) {
        totalQuestionsField.setText(String.valueOf(total));
    }

    /**
     * true loads the values from getDuration and getPassMarks; false loads the other set from
     * getDeselectDur and getDeselectPass. Within this class only the true branch is called.
     */
    public void populateFields(boolean defaultGroup) {
        if (defaultGroup) {
            Duration dur = settings.getDuration();

            hoursField.setText(String.valueOf(dur.getHours().getValue()));
            minutesField.setText(String.valueOf(dur.getMinutes().getValue()));
            passMarksField.setText(String.valueOf(settings.getPassMarks().getValue()));
        } else {
            Duration dur = settings.getDeselectDur();

            hoursField.setText(String.valueOf(dur.getHours().getValue()));
            minutesField.setText(String.valueOf(dur.getMinutes().getValue()));
            passMarksField.setText(String.valueOf(settings.getDeselectPass().getValue()));
        }
    }

}
