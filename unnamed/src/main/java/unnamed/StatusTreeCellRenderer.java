/*
 * Draws each update tree row with the default renderer's label and selection colors, then swaps
 * the icon according to the status of the row's TreeItem. Each renderer loads its four icons once,
 * from the images folder.
 */
package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class StatusTreeCellRenderer extends DefaultTreeCellRenderer{
	private static final long serialVersionUID = -8018521766730003396L;

	private final Icon okIcon = new ImageIcon(AppPaths.imagePath + "ok.gif");
    private final Icon errorIcon = new ImageIcon(AppPaths.imagePath + "error.gif");
    private final Icon yesIcon = new ImageIcon(AppPaths.imagePath + "yes.png");
    private final Icon goodIcon = new ImageIcon(AppPaths.imagePath + "status_good.png");

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
        boolean expanded, boolean leaf, int row, boolean hasFocus) {

        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // Every node's user object must be a TreeItem, as in the tree UpdateDialog builds; any
        // other type throws ClassCastException.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        TreeItem item = (TreeItem) node.getUserObject();

        // In UpdateDialog, 1 marks a file and its folders that need updating, 2 a file copied into
        // place, and 3 a downloaded file queued for later replacement. Status 0 and any other
        // value show the ok icon.
        switch (item.getStatus()) {
            case 1:
                setIcon(errorIcon);
                break;
            case 2:
                setIcon(yesIcon);
                break;
            case 3:
                setIcon(goodIcon);
                break;
            default:
                setIcon(okIcon);
                break;
        }

        return this;
    }
}
