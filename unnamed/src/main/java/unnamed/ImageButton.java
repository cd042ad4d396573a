/*
 * Icon-only button whose preferred size matches its image; it has no border except a gray line
 * border while the mouse is over it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.LineBorder;

public class ImageButton extends JButton {
   private static final long serialVersionUID = 7413280118536540887L;

   public ImageButton(String image, String tooltip) {
      ImageIcon icon = new ImageIcon(AppConstants.IMAGES_DIR + image, tooltip);
      setIcon(icon);
      // An image that fails to load reports -1 for its width and height.
      setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
      setToolTipText(tooltip);
      setBorder(null);
      addMouseListener(new MouseAdapter() {
         public void mouseEntered(MouseEvent e) {
            setBorder(LineBorder.createGrayLineBorder());
         }

         public void mouseExited(MouseEvent e) {
            setBorder(null);
         }
      });
   }
}
