/*
 * Shows an image in a modal dialog owned by the main application window, with a Close button below
 * it. The constructor builds, sizes, centers and shows the dialog, so because the dialog is modal
 * the constructor does not return until the dialog is closed.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class GraphicDialog extends JDialog implements ActionListener {

  private static final long serialVersionUID = -7561602621384091661L;

  public GraphicDialog(String graphic) {
    super(FenmeToGUI.fenmeToGUI, "Graphic", true);
    ImagePanel panel = new ImagePanel(graphic);
    JPanel mainPanel = new JPanel();
    mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    mainPanel.add(panel, BorderLayout.CENTER);
    JButton button = new JButton("Close");
    button.addActionListener(this);
    // Enter fires this same listener anywhere in the focused dialog, so pressing it closes the
    // dialog just as a click does.
    button.registerKeyboardAction(this, "Close", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    JPanel buttonPanel = new JPanel();
    buttonPanel.setPreferredSize(new Dimension(0, 40));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.add(button);
    Dimension dimension = panel.getPreferredSize();
    Container container = getContentPane();
    container.setLayout(new BorderLayout(1, 1));
    // The extra 40 pixels make room for the button panel, whose preferred height is also 40.
    container.setPreferredSize(new Dimension(dimension.width, dimension.height + 40));
    container.add(mainPanel, BorderLayout.NORTH);
    container.add(buttonPanel, BorderLayout.CENTER);
    setSize(new Dimension(dimension.width, dimension.height + 40));
    setLocationRelativeTo(FenmeToGUI.fenmeToGUI);
    // pack recomputes the size from the preferred sizes, so the result of the setSize call above
    // does not last.
    pack();
    setVisible(true);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Hiding the dialog lets the blocked modal constructor return, then dispose releases the
    // window's native resources.
    setVisible(false);
    dispose();
  }

}
