/*
 * Runs the external program named by Property.timerSettingExeFileName and blocks until it exits.
 * The status is 2 during the run, then 0 plus a finish time in lastTimeLog, or -1 once
 * componentDispStop is set.
 */
package agcc.customer.takasago.taskscheduler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConcreteRequest6 extends Request{
	private int waittime;
	private Date date;
	private SimpleDateFormat sd = 
		new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	
	public ConcreteRequest6(final String name, final int number){
		super(name, number);
	}
	
	public void execute(){
		//実際に実行する内容をここに書く
		//タスクの状態を格納する配列への値をセット
		Property.taskStatus[this.number] = 2;
		
		try{
			Runtime rt = Runtime.getRuntime();
			// exec splits this string on whitespace, so the first token is taken as the program
			// and any later tokens as its arguments.
			Process pr =
				rt.exec(Property.timerSettingExeFileName);
			// waitFor keeps the worker here until the program exits, so the status stays 2 for the
			// whole run and the 500 ms pause starts only afterwards.
			pr.waitFor();
		}catch(Exception e){
			e.printStackTrace();
			
			Property.logArea.append(e.toString() + "\n");
        	
        	StackTraceElement[] trace = e.getStackTrace();
        	
        	date = new Date();
    		Property.logArea.append(sd.format(date) + "\n");
    		
        	for (int i = 0; i < trace.length; i++) {
        		Property.logArea.append(trace[i].toString() + "\n");
			}	
		}
		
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
			//ComponentDisposeの処理を実行している場合
			//タスクの状態を格納する配列への値をセット
			Property.taskStatus[this.number] = -1;
		}
	}
}
