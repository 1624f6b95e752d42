/*
 * Runs the job for its task index: sets taskStatus to 2, writes a CSV through Property.rw8ha to
 * r8hacsvfilename, and waits 500 ms. It then sets 0 and records the finish time in lastTimeLog, or
 * sets -1 when componentDispStop is set.
 */
package agcc.customer.takasago.taskscheduler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConcreteRequest2 extends Request{
	private int waittime;
	private Date date;
	private SimpleDateFormat sd = 
		new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
	public ConcreteRequest2(final String name, final int number){
		super(name, number);
	}
	
	public void execute(){
		//実際に実行する内容をここに書く
		
		Property.taskStatus[this.number] = 2;
		
		try{
			Property.rw8ha.write(Property.r8hacsvfilename);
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
			// An interrupt during this wait is ignored, so the final status is still written.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			//処理なし
		}
		
		//ComponentDisposeの処理を実行していない場合
		if(!Property.componentDispStop){
			//タスクの状態を格納する配列への値をセット
			Property.taskStatus[this.number] = 0;
			// The catch above does not return, so a failed write still updates lastTimeLog here.
			date = new Date();
			Property.lastTimeLog[this.number] = sd.format(date);
		}else{
			//ComponentDisposeの処理を実行している場合
			//タスクの状態を格納する配列への値をセット
			Property.taskStatus[this.number] = -1;
		}
	}
}
