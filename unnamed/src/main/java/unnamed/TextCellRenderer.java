/*
 * Table cell renderer that reuses one label for every cell, showing the value's toString inside a
 * 2-pixel empty border; selection and focus are ignored.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TextCellRenderer extends JLabel implements TableCellRenderer {

  private static final long serialVersionUID = -6277277755401405806L;

  public TextCellRenderer() {
    super();
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // A null cell value throws NullPointerException here.
    setText(value.toString());
    setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    return this;
  }
}
