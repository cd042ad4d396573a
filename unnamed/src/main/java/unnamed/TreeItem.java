/*
 * Mutable record of a tree entry: a display name, a path, a folder flag, an integer status that
 * defaults to 0, and the Swing tree node that goes with it. toString returns the name, which is
 * the label a JTree shows when this item is a node's user object.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeItem {
  private String name;
  private String path;
  private boolean folder;
  private int status = 0;
  private DefaultMutableTreeNode node;

  
  /**
   * The node is only stored; nothing here sets this item as the node's user object.
   */
  public TreeItem(String name, String path, boolean folder, int status, DefaultMutableTreeNode node) {
    super();
    this.name = name;
    this.status = status;
    this.path = path;
    this.folder = folder;
    this.node = node;
  }
  
  public String getPath() {
    return path;
  }

  public DefaultMutableTreeNode getNode() {
    return node;
  }

  public int getStatus() {
    return status;
  }

  public String getName() {
    return name;
  }

  public boolean isFolder() {
    return folder;
  }

  public void setFolder(boolean folder) {
    this.folder = folder;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setNode(DefaultMutableTreeNode node) {
    this.node = node;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  @Override
  public String toString() {
    return name;
  }
}
