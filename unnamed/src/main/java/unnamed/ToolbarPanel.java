/*
 * Lays out a three-part frame, a left-aligned wrapping toolbar on top, a center area and a
 * centered wrapping button bar below, and builds a purchase combo that subclasses place themselves
 * and that opens a configured link when used.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A tab's frame: the toolbar on top, the content in the center and the button bar
 * with the purchase combo at the bottom.
 */
public abstract class ToolbarPanel extends JPanel implements ActionListener {
   private static final long serialVersionUID = -2418453260470811546L;

   public JPanel topPanel;
   public JPanel centerPanel;
   public JPanel bottomPanel;
   public JComboBox purchaseCombo;
   public Border border = BorderFactory.createEtchedBorder();

   public ToolbarPanel() {
      setLayout(new BorderLayout());
      topPanel = new JPanel(new WrapLayout(FlowLayout.LEFT));
      centerPanel = new JPanel(new BorderLayout());
      bottomPanel = new JPanel(new WrapLayout(FlowLayout.CENTER));
      add(topPanel, BorderLayout.NORTH);
      add(centerPanel, BorderLayout.CENTER);
      add(bottomPanel, BorderLayout.SOUTH);

      purchaseCombo = new JComboBox(new String[]{AppConstants.PURCHASE_LABEL, AppConstants.PURCHASE_NOW_LABEL,
            AppConstants.INTERNET_DOWNLOAD_LABEL, AppConstants.CD_ROM_LABEL});
      purchaseCombo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Index 0 is the label entry. Choosing another resets to 0 before opening the
            // companyUrl property; the reset fires this listener again, but index 0 fails the
            // test, so it does not loop.
            if (purchaseCombo.getSelectedIndex() > 0) {
               purchaseCombo.setSelectedIndex(0);
               DesktopOpener.openPath(AppProperties.getProperty("companyUrl"));
            }
         }
      });
   }
}
