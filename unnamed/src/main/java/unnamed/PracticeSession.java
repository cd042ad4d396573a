package unnamed;

import com.fenmeto.model.Module;
import com.fenmeto.model.Record;
import com.fenmeto.model.configuration.TestSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a random exam from the modules chosen for practice.
 */
public class PracticeSession extends AbstractExamNavigator implements RecordSession {

  public static RecordSession create(TestSettings settings) {
    currentSession = new PracticeSession(settings);
    return currentSession;
  }

  private PracticeSession(TestSettings settings) {
    super(settings);
  }

  @Override
  public String getTestType() {
    // The test type is the mode value from the settings.
    return settings.getMode().getValue();
  }

  /**
   * The exam: for each chosen module, its question count of that module's records, picked at random.
   */
  @Override
  public void loadRecords() {
    List exam = new ArrayList();
    for (com.fenmeto.model.configuration.Module chosen : settings.getAvailableModulesForPractice()) {
      // Shuffles a copy, so the module's own record order stays unchanged.
      List pool = new ArrayList(((Module) modulesByType.get(chosen.getType())).getRecords());
      Collections.shuffle(pool);
      // The count must not exceed the module's records. A module with 30 records and number 10
      // adds 10 distinct records.
      exam.addAll(pool.subList(0, chosen.getNumber()));
    }
    records = exam;
  }

  /**
   * The share of the exam's questions that are finished.
   */
  public float getProgress() {
    // With no records this is 0/0 and gives NaN.
    return (float) countFinished() / getRecordCount();
  }

  public int countFinished() {
    int count = 0;
    for (Object obj : getRecords()) {
      if (((Record) obj).isFinished()) {
        count++;
      }
    }
    return count;
  }

  public int countCorrect() {
    // A null type counts across all modules.
    return countCorrectIn(null);
  }

  public int countSelectedIn(String type) {
    int count = 0;
    for (Object obj : getRecords()) {
      // type must not be null here, unlike in countCorrectIn.
      if (type.equals(((Record) obj).getModuleType())) {
        count++;
      }
    }
    return count;
  }

  /**
   * Questions of the module (of all modules when type is null) whose selected options are all and only the right ones.
   */
  public int countCorrectIn(String type) {
    int count = 0;
    for (Object obj : getRecords()) {
      Record record = (Record) obj;
      if ((type == null || type.equals(record.getModuleType())) && record.isRight() && record.rightIsSelected()) {
        count++;
      }
    }
    return count;
  }

  /**
   * Includes unanswered questions of the module, not only wrongly answered ones.
   */
  public int countWrongIn(String type) {
    return countSelectedIn(type) - countCorrectIn(type);
  }
}
