/*
 * Panel that paints one image stretched to the panel's current size; its preferred size is the
 * image's natural size.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImagePanel extends JPanel {
   private static final long serialVersionUID = -7160407046842311491L;
   public Image image;

   public ImagePanel(String imagePath) {
      image = new ImageIcon(imagePath).getImage();
      // An image that cannot be loaded reports -1 for width and height here.
      setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
   }

   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (image != null) {
         g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
      }
   }
}
