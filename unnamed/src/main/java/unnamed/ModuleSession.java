/*
 * Navigates records one module at a time, using navigation state inherited from
 * AbstractExamNavigator. create replaces the inherited currentSession with a new instance.
 * selectModule moves the record index to the first record of the chosen module, and exportAnswers
 * renders that module's answers as formatted text.
 */
package unnamed;

import com.fenmeto.model.Module;
import com.fenmeto.model.Record;
import com.fenmeto.model.configuration.TestSettings;

public class ModuleSession extends AbstractExamNavigator implements RecordSession {
  private Module currentModule;

  public static RecordSession create(TestSettings settings) {
    currentSession = new ModuleSession(settings);
    return currentSession;
  }

  private ModuleSession(TestSettings settings) {
    super(settings);
  }

  /**
   * Returns false without moving in three cases: the key is already the current module; the key is
   * unknown, in which case the previous module is restored; or the key matches the current
   * record's module type, where the module selection has still changed. Otherwise it jumps to the
   * first record's position in the full record list and returns true.
   */
  public boolean selectModule(String key) {
    if (key.equals(getTestType())) {
      return false;
    }
    Module previous = currentModule;
    currentModule = (Module)modulesByType.get(key);
    if (currentModule == null) {
      currentModule = previous;
      return false;
    }
    if (getCurrentRecord() != null) {
      String type = getCurrentRecord().getModuleType();
      if (key.equals(type)) {
        return false;
      }
    }
    // reset current record
    Record first = currentModule.getRecords().get(0);
    // Requires the selected module to have at least one record, because get(0) throws on an empty
    // list.
    int index = getRecords().indexOf(first);
    setIndex(index);
    return true;
  }

  @Override
  public String getTestType() {
    return currentModule != null ? currentModule.getType() : null;
  }

  /**
   * Requires a selected module. Each record adds a dashed header carrying its id, then its answer
   * description.
   */
  public String exportAnswers() {
    StringBuffer buffer = new StringBuffer();
    for (Record record : currentModule.getRecords()) {
      buffer.append("----------------------" + record.getId() + "----------------------\n")
            .append(record.getAnswer().getAnswerdesc())
            .append("\n");
    }
    return HtmlFormatter.formatQuestion(buffer.toString());
  }

  @Override
  public void loadRecords() {
  }
}
