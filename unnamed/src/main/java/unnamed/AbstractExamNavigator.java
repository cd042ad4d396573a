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

public abstract class AbstractExamNavigator implements RecordSession {
	
	public static final String MODEL_PACKAGE = "com.fenmeto.model";
	public static RecordSession currentSession;
	
	public TestSettings settings;
	public ExamData examData; 
	
	private FilterItem state;
	
	private String moduleType;
	private int index;
	
	public static Map modulesByType;
	public List records;

	
	
	public AbstractExamNavigator(TestSettings settings){
		
		moduleType = "View All";
		index = 0;
		
		this.settings = settings;
        InputStream in = null;
        File file = new File(settings.getTestFilePath().getValue());
        String value = settings.getTestFilePath().getEncrypted();
        try {
            if ("Y".equals(value)) {
                in = DesStreamCipher.decryptToStream(file.getAbsolutePath());
            } else {
                in = new FileInputStream(file);
            }
        }catch(Exception e){
        	e.printStackTrace();
        }
		
		examData = (ExamData)JaxbUtil.read(MODEL_PACKAGE, in);
		

		modulesByType = new HashMap();
		records = new ArrayList();

		Module module;
		int index = 0;
		for (Iterator i = examData.getCategory().getModules().iterator(); i.hasNext();) {
			module = (Module) i.next();
			records.addAll(module.getRecords());

			for (Iterator j = module.getRecords().iterator(); j.hasNext();) {
				Record record = (Record) j.next();
				index++;
				record.setId(String.valueOf(index));
				record.getQuestion().setId(String.valueOf(index));
				record.getAnswer().setId(String.valueOf(index));

				record.setModuleType(module.getType());
			}

			modulesByType.put(module.getType(), module);
		}

		loadRecords();
	}
	
	public void reset(){
		Record record;
		for(Iterator i = getRecords2().iterator(); i.hasNext();){
			record = (Record) i.next();
			record.getQuestion().setFlagged("N");
		}
	}
	
	public void restart(){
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
	
	public Record getRecord(){
		if(this.index > 0){
			return (Record) getRecords2().get(this.index-1);
		}else{
			return null;
		}
	}
	
	public int getRecordCount(){
		return this.index;
	}
	
	public List getRecords(){

		return examData.getCategory().getModules();
	}
	
	public Record getFirstRecord(){
		if(this.index < getIndex()){
			if(this.moduleType.equals("View All")){
				this.index++;
			}else if(moduleType.equals("View Flagged")){
				Integer position = this.index + 1;
				Record rec = getRecordAt(position.intValue());
				while(rec != null && rec.getQuestion().getFlagged().equals("N")){
					rec = getRecordAt(++position);			
				}
				
				this.index = (rec != null)? position : this.index;				
			}else if(moduleType.equals("View Skipped")){
				Integer position = this.index + 1;
				Record rec = getRecordAt(position.intValue());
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
	public Record getCurrentRecord(){
		if(this.index > 1){
				
			if(moduleType.equals("View All")){
				this.index--;
			}else if(moduleType.equals("View Flagged")){
				Integer position = this.index - 1;
				Record rec = getRecordAt(position.intValue());
				
				while(rec != null && rec.getQuestion().getFlagged().equals("N")){
					rec = getRecordAt(--position);
				}
				
				this.index = (rec != null) ? position : index;
			}else if(moduleType.equals("View Skipped")){
				Integer position = this.index - 1;
				Record rec = getRecordAt(position.intValue());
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
		if(index > 0 && index <= getIndex()){
			return (Record) getRecords2().get(index - 1);
		}else
			return null;
	}
		
	public List getRecords2() {
		return records;
	}
	
	public String getModuleType2(){
		return moduleType;
	}
	
	public Record findRecord(int index){
		if(index > 0 && index <= getIndex()){
			setIndex(index);
			return (Record) getRecords2().get(index - 1);
		}else{
			return null;
		}
	}
	
	public abstract void loadRecords();
	
	public boolean hasNext(){	
		if(moduleType.equals("View All")){
			return (index == 1)? true : false;
		}else if(moduleType.equals("View Flagged")){
			int count = index - 1;		
			Record record = getRecordAt(count);
			
			while(record != null){
				if(record.getQuestion().getFlagged().equals("Y")){
					return false;
				}
				record = getRecordAt(--count);
			}
				
			return true;
		}else if(moduleType.equals("View Skipped")){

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
	
	public boolean hasPrevious(){
		if(moduleType.equals("View All")){
			return (index == getIndex())? true : false;
		}else if(moduleType.equals("View Flagged")){
			int count = index + 1;		
			Record record = getRecordAt(count);
			
			while(record != null){
				if(record.getQuestion().getFlagged().equals("Y")){
					return false;
				}
				record = getRecordAt(++count);
			}
			
			return true;
		}else if(moduleType.equals("View Skipped")){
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
	
	public void previous(){
		this.index = state.getCount();
		this.moduleType = state.getTitle();
	}
	
	public void next() {
		if(state == null){
			state = new FilterItem();
		}

		state.setName(getTestType());
		state.setCount(Integer.valueOf(index));
		state.setTitle(moduleType);
	}
	
	public void setIndex(int index){
		this.index = index;
	}
	
	public void setShowAnswer(boolean flag){
		
		Record record = getRecordAt(this.index);
		if(flag){
			record.getQuestion().setFlagged("Y");
		}else{
			record.getQuestion().setFlagged("N");
		}
	}
	
	public void setModuleType(String moduleType){
		if(!this.moduleType.equals(moduleType)){
			this.moduleType = moduleType;
			this.index = 0;
		}		
	}

	public int getIndex(){
		return getRecords2().size();
	}
	
}
