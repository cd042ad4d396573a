/*
 * Draws a three-by-three status grid: column 0 shows total, elapsed and remaining time, column 1
 * rates time use and column 2 rates the score. Rating codes 0, 1 and 2 match rows Good, Average
 * and Poor, and the matching row gets the yes.png image.
 */
package unnamed;

import com.fenmeto.model.configuration.TestSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class StatusCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = -213559321707273446L;
	private RecordSession session;
	private TestSettings settings;
	
	/**
	 * Indexed by row then column; tables using this renderer must stay within three rows and three
	 * columns.
	 */
	private static String[][] labels = { {"Total  ", 
		 "Good  ", "Good  " }, 
		 {"Elapsed  ", 
		 "Average  ", "Average  " },
		 {"Remaining  ",
		 "Poor  ", "Poor  " } };
	
	public StatusCellRenderer(TestSettings settings, RecordSession session){
		this.settings = settings;
		this.session = session;
	}
	//percentage progress < percentage consumed --> poor
	//percentage progress > percentage consumed --> good
	private int timeStatus(){	
		// Poor when progress times 1.2 is below consumed, and good when progress exceeds consumed
		// times 1.2. For example, progress 45 against consumed 50 gives 54 and 45 versus 60, so
		// the rating is average.
		int status = 0;
		float progress = ((PracticeSession) session).getProgress();
		float consumed = settings.getConsumedPercentage();
		
		if(progress*1.2 < consumed)
			status = 2;
		else if(progress > consumed*1.2)
			status = 0;
		else status = 1;
		
		return status;
	}
	
	//ratio < 0.5 --> poor
	//ratio > 0.75 --> good
	private int scoreStatus(){
		int status = 0;
		PracticeSession sess = (PracticeSession) session;
		// With no finished records and zero correct the division gives NaN, both tests fail and
		// the rating is average; 6 correct of 10 gives 0.6, also average.
		float ratio = (float) sess.countCorrect()/sess.countFinished();
		
		if(ratio < 0.5)
			status = 2;
		else if(ratio > 0.75)
			status = 0;
		else status = 1;
		
		return status;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, 
		      Object obj, boolean isSelected, boolean hasFocus, int row, int column) {	
		// A new panel is built for every cell painted; columns past 2 return it empty.
		JPanel panel = new JPanel();
		
		panel.setBackground(new Color(240, 240, 240));
		panel.setForeground(new Color(240, 240, 240));
		
		if(column == 0){
			panel.setLayout(new FlowLayout(FlowLayout.LEFT));			
			JLabel label = new JLabel("", SwingConstants.RIGHT);
			int columnWidth = table.getColumnModel().getColumn(column).getWidth();
			// The label takes half the column width plus 30 pixels, e.g. 130 for a 200-pixel
			// column.
			label.setPreferredSize(new Dimension(columnWidth/2 + 30, 28));

			String time = "";
			
			if(row == 0){
				time = settings.getTimeTotal();
			}else if(row == 1){
				time = settings.getTimeElapsed();
			}else if(row == 2){
				time = settings.getTimeRemaining();
			}
			
			label.setText(labels[row][column] + time);
			panel.add(label);
			
		} else if(column == 1){
			
			panel.setLayout(new FlowLayout(FlowLayout.CENTER));
			JLabel label = new JLabel(labels[row][column], SwingConstants.RIGHT);
			label.setPreferredSize(new Dimension(60, 28));
			ImagePanel icon = null;
			
			if(row == timeStatus()){
				icon = new ImagePanel(AppConstants.IMAGES_DIR +"yes.png");
			}else{
				icon = new ImagePanel(AppConstants.IMAGES_DIR +"dummy.png");			
			}
			
			panel.add(label);
			panel.add(icon);
			
		}else if(column == 2){
			panel.setLayout(new FlowLayout(FlowLayout.CENTER));
			JLabel label = new JLabel(labels[row][column], SwingConstants.RIGHT);
			label.setPreferredSize(new Dimension(60, 28));
			ImagePanel icon = null;
			if(row == scoreStatus()){
				icon = new ImagePanel(AppConstants.IMAGES_DIR +"yes.png");
			}else{
				icon = new ImagePanel(AppConstants.IMAGES_DIR +"dummy.png");			
			}
		
			panel.add(label);
			panel.add(icon);	
		}
		
		return panel;
	}
}
