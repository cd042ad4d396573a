package unnamed;

import com.fenmeto.model.Answer;
import com.fenmeto.model.Record;

import java.util.List;

public interface RecordSession {

  void reset();

  void restart();

  Answer getAnswer();

  Record getRecord();

  int getRecordCount();

  List getRecords();

  Record getFirstRecord();

  Record getCurrentRecord();

  Record getRecordAt(int i);

  String getModuleType2();

  Record findRecord(int id);

  boolean hasNext();

  boolean hasPrevious();

  void previous();

  void next();

  void setIndex(int i);

  void setShowAnswer(boolean shouldShow);

  void setModuleType(String type);

  int getIndex();

}
