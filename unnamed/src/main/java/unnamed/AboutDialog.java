/*
 * Builds and shows a modal About dialog over the main window: a picture panel sized to its image,
 * with title, version, author and company lines placed over it, and a Close button in a 40-pixel
 * strip below. The constructor makes the dialog visible itself, and because the dialog is modal
 * that call returns only after actionPerformed hides and disposes it, whether through a Close
 * click or Enter.
 */
package unnamed;

import com.fenmeto.gui.FenmeToGUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class AboutDialog extends JDialog implements ActionListener {
   private static final long serialVersionUID = -1146440455536867153L;

   public AboutDialog() {
      super(FenmeToGUI.fenmeToGUI, "About", true);

      JPanel imagePanel = new ImagePanel(AppConstants.IMAGES_DIR + AppProperties.getProperty("aboutImage"));
      Dimension size = imagePanel.getPreferredSize();
      int imageWidth = size.width;
      int imageHeight = size.height;
      // With no layout manager, the setBounds calls below fix each label at its place: rows at y
      // 70, 95, 120 and 145, each 25 high and as wide as the image so centered text sits
      // mid-picture.
      imagePanel.setLayout(null);

      JLabel titleLabel = new JLabel(AppProperties.getProperty("title"));
      titleLabel.setBounds(0, 70, imageWidth, 25);
      titleLabel.setHorizontalAlignment(JLabel.CENTER);
      imagePanel.add(titleLabel);

      JLabel versionLabel = new JLabel(AppProperties.getProperty("version"));
      versionLabel.setBounds(0, 95, imageWidth, 25);
      versionLabel.setHorizontalAlignment(JLabel.CENTER);
      imagePanel.add(versionLabel);

      String by = AppProperties.getProperty("by");
      JLabel byLabel = new KeyValueLabel("By:", by, null, FlowLayout.CENTER);
      byLabel.setBounds(0, 120, imageWidth, 25);
      imagePanel.add(byLabel);

      String company = AppProperties.getProperty("company");
      String companyUrl = AppProperties.getProperty("companyUrl");
      JLabel companyLabel = new KeyValueLabel("Company:", company, companyUrl, FlowLayout.CENTER);
      companyLabel.setBounds(0, 145, imageWidth, 25);
      imagePanel.add(companyLabel);

      JButton okButton = new JButton("Close");
      okButton.addActionListener(this);
      // WHEN_IN_FOCUSED_WINDOW lets Enter close the dialog whichever component has focus.
      okButton.registerKeyboardAction(this, "Close",
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setPreferredSize(new Dimension(imageWidth, 40));
      buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
      buttonPanel.add(okButton);

      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout(1, 1));
      // The extra 40 pixels leave room for the button strip, whose preferred height is also 40.
      contentPane.setPreferredSize(new Dimension(imageWidth, imageHeight + 40));
      contentPane.add(imagePanel, BorderLayout.NORTH);
      contentPane.add(buttonPanel, BorderLayout.CENTER);

      setSize(new Dimension(imageWidth, imageHeight + 40));
      // Centering uses the size set just above; pack then resizes the window to the content pane's
      // preferred size plus decorations.
      setLocationRelativeTo(FenmeToGUI.fenmeToGUI);
      pack();
      setVisible(true);
   }

   /**
    * Serves both the Close click and the Enter binding; dispose releases the dialog's native
    * window resources.
    */
   public void actionPerformed(ActionEvent e) {
      setVisible(false);
      dispose();
   }
}
