/*
 * Table model over the settings' module list, with columns for type, Included, question count and
 * maximum, where only Included and the count can be edited. Each accepted edit updates the Module
 * object, clears the opposite module group when the edited module is selected, recalculates the
 * total question count of included modules and pushes it to the settings panel. The constructor
 * sets each module's maximum from the record count that AbstractExamNavigator.modulesByType holds
 * for its type.
 */
package unnamed;

import com.fenmeto.gui.FenmeToGUI;
import com.fenmeto.model.configuration.Module;
import com.fenmeto.model.configuration.TestSettings;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class ModuleSelectionTableModel extends AbstractTableModel {
   private static final long serialVersionUID = 4257304337660103932L;

   private static String[] columnNames = new String[] {
         "Module",
         "Included",
         "Questions",
         "Maximum"
   };
   private List modules;

   public ModuleSelectionTableModel(TestSettings settings) {
      modules = settings.getAllModules();
      // Only modules whose type is found in the map have their maximum replaced; the rest keep
      // their current value.
      if(!AbstractExamNavigator.modulesByType.isEmpty()){
    	  for (Module module : (List<Module>) modules) {
		      
			if (AbstractExamNavigator.modulesByType.get(module
					.getType()) != null) {
				
		         module.setMaximum(((com.fenmeto.model.Module)AbstractExamNavigator.modulesByType.get(module.getType())).getRecords().size());
		      }
		}
      }
   }

   public boolean hasSelectedModule() {
      for (Module module : (List<Module>) modules) {
         if (module.isSelected()) {
            return true;
         }
      }
      return false;
   }

   public void deselectAll() {
      for (Module module : (List<Module>) modules) {
         module.setSelected(false);
      }
      updateTotal();
      fireTableRowsUpdated(0, getRowCount());
   }

   private void toggleModuleGroup(Module module) {
      // Clears every module whose isDeselectedModule differs from the given one's, e.g. a module
      // with false clears all modules with true, so both groups are never included together;
      // populateFields runs once per module cleared.
      boolean defaultGroup = !module.isDeselectedModule();
      for (Module item : (List<Module>) modules) {
         if (item.isDeselectedModule() == defaultGroup) {
            item.setSelected(false);
            FenmeToGUI.fenmeToGUI.getMainTabs()
                  .getSettingsPanel()
                  .populateFields(defaultGroup);
         }
      }
   }

   public Class getColumnClass(int columnIndex) {
      // Uses row 0 to choose each column's class, so the list needs at least one module; a Boolean
      // class gives Included a checkbox.
      return getValueAt(0, columnIndex).getClass();
   }

   public int getColumnCount() {
      return columnNames.length;
   }

   public String getColumnName(int columnIndex) {
      return columnNames[columnIndex];
   }

   public int getRowCount() {
      return modules.size();
   }

   public Object getValueAt(int rowIndex, int columnIndex) {
      if (columnIndex == 0) {
         return ((Module) modules.get(rowIndex)).getType();
      } else if (columnIndex == 1) {
         return ((Module) modules.get(rowIndex)).isSelected();
      } else if (columnIndex == 2) {
         return ((Module) modules.get(rowIndex)).getNumber();
      } else if (columnIndex == 3) {
         return ((Module) modules.get(rowIndex)).getMaximum();
      }
      return null;
   }

   public boolean isCellEditable(int rowIndex, int columnIndex) {
      if (columnIndex == 1 || columnIndex == 2) {
         return true;
      }
      return false;
   }

   public boolean isModuleSelected(int rowIndex) {
      return ((Module) modules.get(rowIndex)).isSelected();
   }

   public void applyQuestionCounts() {
      for (Module module : (List<Module>) modules) {
         // Modules outside the deselected group take their getQuestion count and the others get 0;
         // Included flags are left unchanged.
         if (!module.isDeselectedModule()) {
            module.setNumber(module.getQuestion());
         } else {
            module.setNumber(0);
         }
      }
      updateTotal();
      fireTableRowsUpdated(0, getRowCount());
   }

   private void updateTotal() {
      int total = 0;
      // Counts only included rows, e.g. included 10 and 5 plus an excluded 20 gives 15.
      for (Module module : (List<Module>) modules) {
         if (module.isSelected()) {
            total += module.getNumber();
         }
      }
      FenmeToGUI.fenmeToGUI.getMainTabs()
            .getSettingsPanel()
            .setTotalQuestions(total);
   }

   public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      Module module = (Module) modules.get(rowIndex);
      if (columnIndex == 1) {
         module.setSelected((Boolean) aValue);
      } else if (columnIndex == 2) {
         // The cast relies on the column class coming from getNumber's boxed Integer.
         Integer number = (Integer) aValue;
         // Counts below 0 or above the module maximum are refused before any state changes, e.g.
         // 41 with a maximum of 40.
         if (number.intValue() < 0 || number.intValue() > module.getMaximum()) {
            JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI,
                  new String[]{"Input value cannot exceed maximum questions in module!"},
                  "Error", JOptionPane.ERROR_MESSAGE);
            return;
         }
         module.setNumber(number);
      }
      // Any accepted edit to a selected module, including a count change, clears the opposite
      // group.
      if (module.isSelected()) {
         toggleModuleGroup(module);
      }
      updateTotal();
      fireTableRowsUpdated(0, getRowCount());
   }
}
