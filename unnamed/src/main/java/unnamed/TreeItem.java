package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeItem {
  private String name;
  private String label;
  private boolean selected;
  private int index = 0;
  private DefaultMutableTreeNode node;

  
  public TreeItem(String name, String label, boolean selected, int index, DefaultMutableTreeNode node) {
    super();
    this.name = name;
    this.index = index;
    this.label = label;
    this.selected = selected;
    this.node = node;
  }
  
  public String getLabel() {
    return label;
  }

  public DefaultMutableTreeNode getNode() {
    return node;
  }

  public int getIndex() {
    return index;
  }

  public String getName() {
    return name;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setNode(DefaultMutableTreeNode node) {
    this.node = node;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  @Override
  public String toString() {
    return name;
  }
}
