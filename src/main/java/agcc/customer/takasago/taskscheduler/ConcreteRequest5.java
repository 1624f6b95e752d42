/*
 * Passes every entry of the rglscsvfolder directory, one at a time, to Property.rwgls, with status
 * 2 while running. Afterwards it sets 0 or -1 depending on componentDispStop. A failure on one
 * file is logged and the loop moves on to the next.
 */
package agcc.customer.takasago.taskscheduler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConcreteRequest5 extends Request{
	private int waittime;
	private Date date;
	private SimpleDateFormat sd = 
		new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	
	public ConcreteRequest5(final String name, final int number){
		super(name, number);
	}
	
	public void execute(){

		Property.taskStatus[this.number] = 2;
		
		File folder = new File(Property.rglscsvfolder);
		
		// On this early return the task ends as below, but lastTimeLog is not updated.
		if(!folder.exists()){
			Property.taskStatus[this.number] = Property.componentDispStop ? -1 : 0;
			return;
		}
		
		//ファイル名一覧を取得
		String[] filenames = folder.list();
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			//処理なし
		}

		File file = null;

		// Entries come in the order File.list returns, which is unspecified, and subdirectory
		// names are passed to write as well.
		for(int i = 0; i < filenames.length; i++){
			try{
				//CSVファイルを作成
				file = new File(folder, filenames[i]);

				// The absolute path is handed over, so each name resolves independently of the
				// process working directory.
				Property.rwgls.write(file.getAbsolutePath());
			}catch(Exception e){
				e.printStackTrace();
				Property.logArea.append(e.toString() + "\n");
	        	
	        	StackTraceElement[] trace = e.getStackTrace();
	        	
	        	date = new Date();
	    		Property.logArea.append(sd.format(date) + "\n");
	    		
	        	for (int j = 0; j < trace.length; j++) {
	        		Property.logArea.append(trace[j].toString() + "\n");
				}
			}
		}
		
		// This second pause follows the whole batch, so an empty folder still waits about a second
		// in total before status is reset.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			//処理なし
		}
		
		//ComponentDisposeの処理を実行していない場合
		if(!Property.componentDispStop){
			//タスクの状態を格納する配列への値をセット
			Property.taskStatus[this.number] = 0;
			date = new Date();
			Property.lastTimeLog[this.number] = sd.format(date);
		}else{
			Property.taskStatus[this.number] = -1;
		}
	}
}
