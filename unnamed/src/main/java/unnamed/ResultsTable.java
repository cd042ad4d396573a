/*
 * Sets up a fixed four-column results table without grid lines, header resizing or reordering, and
 * offers a tooltip over the model's third column.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ResultsTable extends JTable {
	
	private static final long serialVersionUID = 4257304337660103932L;

	public ResultsTable(TableModel model) {
    	super(model);
    	
    	setShowHorizontalLines(false);
    	setShowVerticalLines(false);
    	// At 24-pixel rows a 490-pixel view shows about 20 rows before scrolling.
    	setPreferredScrollableViewportSize(new Dimension(0, 490));
    	setPreferredSize(new Dimension(0, 490));
    	setRowHeight(24);
    	
    	TableColumnModel colModel = getColumnModel();
    	// Needs a model with at least four columns; widths 420 plus three times 120 come to 780
    	// pixels.
    	colModel.getColumn(0).setPreferredWidth(420);
    	colModel.getColumn(0).setCellRenderer(TableRenderers.leftAlignedRenderer());
    	colModel.getColumn(1).setPreferredWidth(120);
    	colModel.getColumn(2).setPreferredWidth(120);
    	colModel.getColumn(2).setCellRenderer(TableRenderers.centeredRenderer());
    	colModel.getColumn(3).setPreferredWidth(120);
    	colModel.getColumn(3).setCellRenderer(TableRenderers.centeredRenderer());
    	
    	JTableHeader header = getTableHeader();
    	header.setResizingAllowed(false);
    	header.setReorderingAllowed(false);
    	header.setPreferredSize(new Dimension(0, 26));
    	header.setBorder(null);
    	header.setFont(new Font(Font.DIALOG, Font.BOLD, AppConstants.MEDIUM_FONT_SIZE));
    }
    
    @Override
    public String getToolTipText(MouseEvent e) {
    	// The model index keeps the tooltip on the same data column; a point outside every column
    	// gives -1 and no tooltip.
    	if(convertColumnIndexToModel(columnAtPoint(e.getPoint())) == 2){
    		
    		return "Double-click to input a value";
    	}else{
    		return null;
    	}
    }
}
