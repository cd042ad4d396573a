package unnamed;

import javax.swing.table.AbstractTableModel;

/**
 * The status table: rows total, elapsed and remaining; StatusCellRenderer draws their cells.
 */
public class StatusTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 2967164431286418127L;

	private static String[] columnNames = {"Time", "Time Status", "Score Status"};

	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	/**
	 * Must stay 3: StatusCellRenderer's label table has three rows.
	 */
	public int getRowCount() {
		return 3;
	}

	/**
	 * Empty, because StatusCellRenderer draws every cell from settings and session.
	 */
	public Object getValueAt(int row, int column) {
		return "";
	}
}
