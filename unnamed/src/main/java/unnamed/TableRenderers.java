/*
 * Builds Swing cell renderers that align a column's text centred or to the left. Each call returns
 * a new DefaultTableCellRenderer, so columns given these renderers do not share one instance.
 */
package unnamed;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TableRenderers {

    public static TableCellRenderer centeredRenderer() {
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
        dtcr.setHorizontalAlignment(SwingConstants.CENTER);
        dtcr.setHorizontalTextPosition(SwingConstants.CENTER);
        return dtcr;
    }

    public static TableCellRenderer leftAlignedRenderer() {
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
        dtcr.setHorizontalAlignment(SwingConstants.LEFT);
        dtcr.setHorizontalTextPosition(SwingConstants.LEFT);
        return dtcr;
    }

}
