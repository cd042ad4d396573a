package unnamed;

import com.fenmeto.model.Answer;
import com.fenmeto.model.ExamData;
import com.fenmeto.model.Module;
import com.fenmeto.model.Record;
import com.fenmeto.model.configuration.TestSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Steps through exam records under a view filter. index is 1-based, so 0 means before the first
 * record, and getRecordAt(n) returns records.get(n - 1).
 */
public abstract class AbstractExamNavigator implements RecordSession {
	
	public static final String MODEL_PACKAGE = "com.fenmeto.model";
	public static RecordSession currentSession;
	
	public TestSettings settings;
	public ExamData examData; 
	
	private FilterItem savedFilter;
	
	private String filter;
	private int index;
	
	/**
	 * Static, and replaced by every new navigator, so it reflects only the most recently loaded
	 * exam.
	 */
	public static Map modulesByType;
	public List records;

	
	
	public AbstractExamNavigator(TestSettings settings){
		
		filter = "View All";
		index = 0;
		
		this.settings = settings;
        InputStream in = null;
        File file = new File(settings.getTestFilePath().getValue());
        String encrypted = settings.getTestFilePath().getEncrypted();
        try {
            // A read failure is rethrown unchecked with the file named.
            if ("Y".equals(encrypted)) {
                in = DesStreamCipher.decryptToStream(file.getAbsolutePath());
            } else {
                in = new FileInputStream(file);
            }
        }catch(Exception e){
        	throw new IllegalStateException("Could not read " + file, e);
        }
		
		examData = (ExamData)JaxbUtil.read(MODEL_PACKAGE, in);
		

		modulesByType = new HashMap();
		records = new ArrayList();

		Module module;
		// Ids run 1, 2, 3 across all modules in file order, matching the 1-based index; record,
		// question and answer share the same id.
		int id = 0;
		for (Iterator i = examData.getCategory().getModules().iterator(); i.hasNext();) {
			module = (Module) i.next();
			// records keeps file order: all of the first module's records, then the next module's.
			records.addAll(module.getRecords());

			for (Iterator j = module.getRecords().iterator(); j.hasNext();) {
				Record record = (Record) j.next();
				id++;
				record.setId(String.valueOf(id));
				record.getQuestion().setId(String.valueOf(id));
				record.getAnswer().setId(String.valueOf(id));

				record.setModuleType(module.getType());
			}

			// A later module with the same type replaces the earlier one here, but its records
			// stay in the list.
			modulesByType.put(module.getType(), module);
		}

		// Called last, after records and modulesByType are filled; it runs inside this
		// constructor, before any subclass field initialisers.
		loadRecords();
	}
	
	public void clearFlags(){
		Record record;
		for(Iterator i = getRecords().iterator(); i.hasNext();){
			record = (Record) i.next();
			record.getQuestion().setFlagged("N");
		}
	}
	
	public void clearFlag(){
		Record rec = getRecordAt(index);
		rec.getQuestion().setFlagged("N");
	}
	
	public Answer getAnswer(){
		Record rec = getRecordAt(this.index);
		if(rec != null){
			return rec.getAnswer();
		}else{
			return null;
		}
	}
	
	public abstract String getTestType();
	
	/**
	 * Null at index 0, before the first nextRecord call.
	 */
	public Record getCurrentRecord(){
		if(this.index > 0){
			return (Record) getRecords().get(this.index-1);
		}else{
			return null;
		}
	}
	
	public int getIndex(){
		return this.index;
	}
	
	public List getModules(){

		return examData.getCategory().getModules();
	}
	
	/**
	 * Under a filter, moves to the next matching record after index. If none matches, index stays
	 * and the current record is returned, which is null at index 0. An unrecognised filter never
	 * moves index.
	 */
	public Record nextRecord(){
		if(this.index < getRecordCount()){
			if(this.filter.equals("View All")){
				this.index++;
			}else if(filter.equals("View Flagged")){
				int position = this.index + 1;
				Record rec = getRecordAt(position);
				while(rec != null && rec.getQuestion().getFlagged().equals("N")){
					rec = getRecordAt(++position);			
				}
				
				this.index = (rec != null)? position : this.index;				
			}else if(filter.equals("View Skipped")){
				int position = this.index + 1;
				Record rec = getRecordAt(position);
				while(rec != null && !rec.getQuestion().getStatus().equals("skipped")){
					rec = getRecordAt(++position);			
				}
				
				this.index = (rec != null)? position : this.index;
			}
			
			return getRecordAt(this.index);
		}else{
			return null;
		}
	}
	/**
	 * Needs index above 1; with no earlier match, index stays and the current record is returned
	 * again.
	 */
	public Record previousRecord(){
		if(this.index > 1){
				
			if(filter.equals("View All")){
				this.index--;
			}else if(filter.equals("View Flagged")){
				int position = this.index - 1;
				Record rec = getRecordAt(position);
				
				while(rec != null && rec.getQuestion().getFlagged().equals("N")){
					rec = getRecordAt(--position);
				}
				
				this.index = (rec != null) ? position : index;
			}else if(filter.equals("View Skipped")){
				int position = this.index - 1;
				Record rec = getRecordAt(position);
				while(rec != null && !rec.getQuestion().getStatus().equals("skipped")){
					rec = getRecordAt(--position);			
				}
				
				this.index = (rec != null)? position : this.index;
			}
			return getRecordAt(this.index);
		}
		
		return null;
	}
	
	public Record getRecordAt(int index){
		if(index > 0 && index <= getRecordCount()){
			return (Record) getRecords().get(index - 1);
		}else
			return null;
	}
		
	public List getRecords() {
		return records;
	}
	
	public String getFilter(){
		return filter;
	}
	
	/**
	 * Moves index even under a filter, so the record found may not match the active filter.
	 */
	public Record findRecord(int index){
		if(index > 0 && index <= getRecordCount()){
			setIndex(index);
			return (Record) getRecords().get(index - 1);
		}else{
			return null;
		}
	}
	
	public abstract void loadRecords();
	
	/**
	 * Under a filter, true when no matching record lies before index; an unrecognised filter
	 * counts as both first and last.
	 */
	public boolean isFirst(){	
		if(filter.equals("View All")){
			return index == 1;
		}else if(filter.equals("View Flagged")){
			int count = index - 1;		
			Record record = getRecordAt(count);
			
			while(record != null){
				if(record.getQuestion().getFlagged().equals("Y")){
					return false;
				}
				record = getRecordAt(--count);
			}
				
			return true;
		}else if(filter.equals("View Skipped")){

			int count = index - 1;		
			Record record = getRecordAt(count);
			while(record != null){
				if(record.getQuestion().getStatus().equals("skipped")){
					return false;
				}
				record = getRecordAt(--count);
			}
			return true;
		}else{
			return true;
		}
	}
	
	public boolean isLast(){
		if(filter.equals("View All")){
			return index == getRecordCount();
		}else if(filter.equals("View Flagged")){
			int count = index + 1;		
			Record record = getRecordAt(count);
			
			while(record != null){
				if(record.getQuestion().getFlagged().equals("Y")){
					return false;
				}
				record = getRecordAt(++count);
			}
			
			return true;
		}else if(filter.equals("View Skipped")){
			int count = index + 1;		
			Record record = getRecordAt(count);
			while(record != null){
				if(record.getQuestion().getStatus().equals("skipped")){
					return false;
				}
				record = getRecordAt(++count);
			}
			return true;
		}else{
			return true;
		}
	}
	
	/**
	 * saveFilter must have been called first.
	 */
	public void restoreFilter(){
		this.index = savedFilter.getIndex();
		this.filter = savedFilter.getFilter();
	}
	
	public void saveFilter() {
		if(savedFilter == null){
			savedFilter = new FilterItem();
		}

		savedFilter.setName(getTestType());
		savedFilter.setIndex(index);
		savedFilter.setFilter(filter);
	}
	
	public void setIndex(int index){
		this.index = index;
	}
	
	/**
	 * Acts on the current index, which must point at a record, i.e. be at least 1.
	 */
	public void setFlagged(boolean flagged){
		
		Record record = getRecordAt(this.index);
		if(flagged){
			record.getQuestion().setFlagged("Y");
		}else{
			record.getQuestion().setFlagged("N");
		}
	}
	
	/**
	 * A new filter rewinds to 0 so the next nextRecord searches from the first record; the same
	 * filter keeps the position.
	 */
	public void setFilter(String filter){
		if(!this.filter.equals(filter)){
			this.filter = filter;
			this.index = 0;
		}		
	}

	public int getRecordCount(){
		return getRecords().size();
	}
	
}
