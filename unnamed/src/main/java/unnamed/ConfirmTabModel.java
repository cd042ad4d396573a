/*
 * Tab selection model that asks for confirmation before moving from tab 1 back to tab 0 and keeps
 * the current tab when the answer is not Yes; every other selection change goes straight to the
 * default model.
 */
package unnamed;

import com.fenmeto.gui.FenmeToGUI;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ConfirmTabModel extends DefaultSingleSelectionModel {
   private static final long serialVersionUID = 6399240499818952340L;

   public void setSelectedIndex(int index) {
      if (getSelectedIndex() == 1 && index == 0) {
         int result = JOptionPane.showConfirmDialog(FenmeToGUI.fenmeToGUI,
               new String[]{"Going back to Study mode will end current test. Continue?"}, "Confirmation",
               JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon(AppConstants.IMAGES_DIR + "logo.png"));
         if (result != JOptionPane.YES_OPTION) {
            return;
         }
      }
      super.setSelectedIndex(index);
   }
}
