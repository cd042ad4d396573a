/*
 * Feeds a results table one row per module available for practice plus a final totals row, reading
 * counts from the session each time a cell is asked for.
 */
package unnamed;

import com.fenmeto.model.configuration.TestSettings;

import java.awt.Font;

import javax.swing.table.AbstractTableModel;

public class ModuleTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = -7293205784529103083L;
	
	private static String[] columnNames = {"Module", "Correct", "Incorrect", "Total"};

	private RecordSession session;
	private TestSettings settings;
	
	public ModuleTableModel(TestSettings settings, RecordSession session){
		this.settings = settings;
		this.session = session;
	}
	
	public int getColumnCount(){
		return columnNames.length;
	}
	
	@Override
	public String getColumnName(int column){
		return columnNames[column];
	}
	
	
	public int getRowCount(){
		return settings.getAvailableModulesForPractice().size() + 1;	
	}
	
	
	/**
	 * The session must be a PracticeSession or the cast throws. With three modules, rows 0 to 2
	 * show per-module counts and row 3 shows the totals.
	 */
	public Object getValueAt(int row, int column){
		PracticeSession sess = (PracticeSession) session;
						
		if(row < getRowCount() - 1){
			String moduleType = settings.getAvailableModulesForPractice().get(row).getType();
			
			if(column == 0){
				return moduleType;
			}else if(column == 1){
				return (sess.countCorrectIn(moduleType));
			}else if(column == 2){
				return sess.countWrongIn(moduleType);
			}else{
				return sess.countSelectedIn(moduleType);
			}
			
		}else if(row == getRowCount()-1){
			if(column == 0){
				return HtmlFormatter.html(AppConstants.SMALL_FONT_SIZE, Font.BOLD, "Total Questions");
			}else if(column == 1){
				return sess.countCorrect();
			}else if(column == 2){
				// Incorrect in the totals row is all records minus correct ones, so it counts
				// every record not marked correct.
				return sess.getRecordCount() - sess.countCorrect();
			}else{
				return sess.getRecordCount();
			}
		}
		
		return null;
	}
}
