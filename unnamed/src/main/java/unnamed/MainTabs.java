/*
 * Main tabbed area with Study, Practice and Settings tabs, each panel built from the TestSettings
 * taken from the shared XmlConfigStore instance. Tab switches reset or refresh the practice and
 * study sessions. Ctrl+Q or Cmd+Q exits. Callers can jump to Practice or enable and disable the
 * Settings tab.
 */
package unnamed;

import com.fenmeto.model.configuration.TestSettings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainTabs extends JTabbedPane implements ChangeListener {

  private static final long serialVersionUID = 830893221794297372L;

  private ConfigurationHolder configHolder;
  private TestSettings         settings; // current configuration

  public ReviewPanel     studyPanel;
  public ExamPanel     practicePanel;
  public ExamConfigPanel settingsPanel;

  public MainTabs() {
    setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
    configHolder = XmlConfigStore.getInstance();
    settings = configHolder.getTestSettings();
    
    studyPanel = new ReviewPanel(settings);
    practicePanel = new ExamPanel(settings);
    settingsPanel = new ExamConfigPanel(settings);

    addTab("Study", studyPanel);
    addTab("Practice", practicePanel);
    addTab("Settings", settingsPanel);
    setModel(new ConfirmTabModel());
    addChangeListener(this);
    addExitShortcut();
    setSelectedIndex(0);
  }

  public ExamConfigPanel getSettingsPanel() {
    return settingsPanel;
  }
  
  private void addExitShortcut() {
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // The Meta check covers the Command key on macOS. A key listener only receives keys while
        // the tab pane itself has keyboard focus.
        if ((e.isControlDown() || e.isMetaDown()) && e.getKeyCode() == KeyEvent.VK_Q) {
          System.exit(0);
        }
      }
    });
  }

  public void showPractice() {
    setSelectedIndex(1);
  }

  public void setSettingsEnabled(boolean enabled) {
    // Index 2 is the Settings tab, following the addTab order.
    setEnabledAt(2, enabled);
  }

  /**
   * Indexes follow the addTab order: 0 Study, 1 Practice, 2 Settings. Moving to Study resets both
   * sessions and re-enables Settings. Moving to Practice only refreshes its status. Moving to
   * Settings resets the practice session.
   */
  public void stateChanged(ChangeEvent e) {
    if (getSelectedIndex() == 0) {
      practicePanel.resetSession();
      setEnabledAt(2, true);
      studyPanel.resetSession();
    } else if (getSelectedIndex() == 1) {
      practicePanel.updateStatus();
    } else if (getSelectedIndex() == 2) {
      practicePanel.resetSession();
    }
  }

}
