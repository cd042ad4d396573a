/*
 * Builds and shows a modal results window for a finished practice exam: it rounds the share of
 * correct answers to a whole percent, compares it with the configured pass marks, and shows that
 * verdict above a per-module table, with one Close button that Enter also triggers anywhere in the
 * window.
 */
package unnamed;

import com.fenmeto.gui.FenmeToGUI;
import com.fenmeto.model.configuration.TestSettings;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * The exam's result: per module correct, incorrect and total, and the score against the pass marks.
 */
public class ResultDialog extends JDialog implements ActionListener {
   private static final long serialVersionUID = 6145378024562914013L;

   public JLabel scoreLabel;

   public ResultDialog(TestSettings settings, RecordSession session) {
      super(FenmeToGUI.fenmeToGUI, "Results", true);

      PracticeSession sess = (PracticeSession) session;
      // Float math before rounding: 1 correct of 6 gives 100 * 1 / 6 = 16.67, rounded to 17; with
      // no records 0 / 0 is NaN and Math.round turns it into 0.
      int score = Math.round(100f * sess.countCorrect() / sess.getRecordCount());
      int passMarks = settings.getPassMarks().getValue();
      // The comparison is inclusive, so a score equal to the pass marks passes.
      String verdict = score >= passMarks ? "Passed" : "Failed";
      scoreLabel = new JLabel(HtmlFormatter.html(AppConstants.LARGE_FONT_SIZE, Font.BOLD,
            "Score: " + score + "%  (Pass Marks: " + passMarks + "%)  " + verdict));
      scoreLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      scoreLabel.setHorizontalAlignment(JLabel.CENTER);

      ResultsTable table = new ResultsTable(new ModuleTableModel(settings, session));
      JScrollPane tableScroll = new JScrollPane(table);
      // Height grows with the rows, 30 plus 24 per row; three module rows give 102.
      tableScroll.setPreferredSize(new Dimension(780, 30 + 24 * table.getRowCount()));

      JButton okButton = new JButton("Close");
      okButton.addActionListener(this);
      okButton.registerKeyboardAction(this, "Close",
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setPreferredSize(new Dimension(780, 40));
      buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
      buttonPanel.add(okButton);

      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout(1, 1));
      contentPane.add(scoreLabel, BorderLayout.NORTH);
      contentPane.add(tableScroll, BorderLayout.CENTER);
      contentPane.add(buttonPanel, BorderLayout.SOUTH);

      pack();
      setLocationRelativeTo(FenmeToGUI.fenmeToGUI);
      // For a modal dialog this call blocks until the dialog is closed, so the constructor returns
      // only after the user dismisses it.
      setVisible(true);
   }

   public void actionPerformed(ActionEvent e) {
      setVisible(false);
      dispose();
   }
}
