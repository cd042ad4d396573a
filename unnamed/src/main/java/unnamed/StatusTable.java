/*
 * Status table with no grid lines whose first three columns share one renderer built from the
 * settings and the session. load resets the elapsed time, installs the renderer and restarts two
 * Swing timers: one repaints every second and one advances the settings' time every minute. Both
 * timers call actionPerformed, which tells them apart by source. Running timers keep firing until
 * stopTimers is called.
 */
package unnamed;

import com.fenmeto.model.configuration.TestSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class StatusTable extends JTable implements ActionListener { 
  private static final long serialVersionUID = -832915320296762422L;
  
  public Timer repaintTimer; // repaints the table
  public Timer timeTimer;  // track elapsed time
  private TestSettings settings;

  public StatusTable(TableModel model) {
    super(model);
    setBackground(new Color(240, 240, 240));
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    setPreferredScrollableViewportSize(new Dimension(0, 270));
    setPreferredSize(new Dimension(0, 270));
    setRowHeight(30);
    setShowGrid(false);
    JTableHeader header = getTableHeader();
    header.setResizingAllowed(false);
    header.setReorderingAllowed(false);
    header.setPreferredSize(new Dimension(0, 26));
    header.setBorder(null);
    header.setFont(new Font(Font.DIALOG, Font.BOLD, AppConstants.MEDIUM_FONT_SIZE));
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // An event from a timer that load has already replaced matches neither field and is ignored.
    if (source.equals(repaintTimer)) { // repaint
      // updateUI reinstalls the table's look-and-feel delegate, which forces a full repaint.
      updateUI();
    } else if (source.equals(timeTimer)) { // elapsed time
      settings.triggerTimeChange();
    }
  }
  
  /**
   * Requires a table model with at least three columns, because getColumn throws otherwise.
   */
  public void load(TestSettings settings, RecordSession session) {
    this.settings = settings;
    settings.resetTime();
    updateUI();
    StatusCellRenderer statusCellRenderer = new StatusCellRenderer(settings, session);
    TableColumnModel tableColumnModel = getColumnModel();
    TableColumn timeColumn = tableColumnModel.getColumn(0);
    timeColumn.setPreferredWidth(250);
    timeColumn.setCellRenderer(statusCellRenderer);
    TableColumn timeStatusColumn = tableColumnModel.getColumn(1);
    timeStatusColumn.setPreferredWidth(250);
    timeStatusColumn.setCellRenderer(statusCellRenderer);
    TableColumn scoreStatusColumn = tableColumnModel.getColumn(2);
    scoreStatusColumn.setPreferredWidth(250);
    scoreStatusColumn.setCellRenderer(statusCellRenderer);
    // Stops the timers from any earlier load, so repeated loads never leave more than one pair
    // running.
    stopTimers();
    timeTimer = new Timer(1000 * 60, this); // every minute
    timeTimer.start();
    repaintTimer = new Timer(1000, this); // every second
    repaintTimer.start();
  }
  
  public void stopTimers() {
    if (timeTimer != null) {
      timeTimer.stop();
      timeTimer = null;
    }
    if (repaintTimer != null) {
      repaintTimer.stop();
      repaintTimer = null;
    }
  }
  
}
