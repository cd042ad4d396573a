/*
 * Navigation contract over an ordered list of records: moving by index or by next and previous,
 * flagging records, and saving, restoring and setting a string filter.
 */
package unnamed;

import com.fenmeto.model.Answer;
import com.fenmeto.model.Record;

import java.util.List;

public interface RecordSession {

  void clearFlags();

  void clearFlag();

  Answer getAnswer();

  Record getCurrentRecord();

  int getIndex();

  List getModules();

  Record nextRecord();

  Record previousRecord();

  Record getRecordAt(int index);

  String getFilter();

  Record findRecord(int index);

  boolean isFirst();

  boolean isLast();

  void restoreFilter();

  void saveFilter();

  void setIndex(int i);

  void setFlagged(boolean flagged);

  void setFilter(String filter);

  int getRecordCount();

}
