/*
 * Runs one polling thread per task index. About every 100 ms it checks whether the clock has
 * reached the next multiple of that task's sampling interval, and if so it queues the matching
 * request on the shared Channel. It writes status into Property.taskStatus: 0 at start, 1 once a
 * request is queued, and -1 when the thread ends. shutDownRequest, called from another thread,
 * ends the loop and raises componentDispStop.
 */
package agcc.customer.takasago.taskscheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ClientThread extends Thread{
	private final Channel channel;
	private final int taskID;
	private final static Random random = new Random();
	private int waittime;
	/**
	 * Set by the thread calling shutDownRequest and read by this thread's loop, so volatile makes
	 * the write visible without a lock.
	 */
	private volatile boolean shutDownRequested = false;
	private Date lastDate;
	private Date curDate;
	
	private SimpleDateFormat sd = 
		new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
	public ClientThread(final int taskID, final Channel channel){
		super("Task" + taskID);
		this.channel = channel;
		this.taskID = taskID;
	}
	
	//終了が要求されたときに呼び出される
		public void shutDownRequest(){
			this.shutDownRequested = true;
			// The interrupt cuts short the 100 ms sleep in doWork, so the loop exits at once
			// instead of finishing its wait.
			this.interrupt();
			Property.componentDispStop = true;
		}
		
		public boolean isShutdownRequested(){
			return this.shutDownRequested;
		}
		
		//スレッドのハンドラ
		public void run(){
			try {
				//タスク開始と表示する
				Property.table.setValueAt(Property.taskTitle[taskID], taskID, 1);
				
				//タスクの状態を格納する配列への値をセット
				Property.taskStatus[taskID] = 0;
				
				//シャットダウン要求が来ていない場合は
				//何らかの作業を行う
				while(!shutDownRequested){
					doWork();
				}
			}catch(InterruptedException e){
				//処理なし
			}finally{
				//製品に依存し、終了処理のメソッドを呼び出す
				doShutDown();
			}
		}
		
		//製品に合わせて変更する
		private void doWork() throws InterruptedException{
			//取得間隔を取得
			final int interval = Property.samplingTime[this.taskID];

			//現在の日時を取得
			curDate = new Date();
			
			//lastDateがnullの場合
			if(lastDate == null){
				// The first call floors the time to a multiple of the interval. For example, with
				// interval 60 at 1,000,127,000 ms, lastDate becomes 1,000,080,000, so the first
				// request fires at 1,000,140,000 ms.
				lastDate = new Date();
				
				//タイミングを取得間隔の倍数に調節
				lastDate.setTime(curDate.getTime() /(interval * 1000) * (interval * 1000)); 
				System.out.println("初回LastDate=" + sd.format(lastDate));
				//次回実行時間を変更
				Property.nextTimeLog[taskID] = sd.format(new Date(lastDate.getTime() + interval * 1000));
			}
			
			//前回タイミングから取得間隔以上の時間が経過していた場合
			if((curDate.getTime() - lastDate.getTime()) >= interval * 1000){
				
				// Only task IDs 0 to 5 map to a request. Any other ID leaves request null, so
				// lastDate never advances and this check repeats every pass.
				Request request = null;
				
				if(this.taskID == 0){
					request = new ConcreteRequest1(getName(), this.taskID);
				}else if(taskID == 1){
					request = new ConcreteRequest2(getName(), this.taskID);
				}else if(taskID == 2){
					request = new ConcreteRequest3(getName(), this.taskID);
				}else if(taskID == 3){
					request = new ConcreteRequest4(getName(), this.taskID);
				}else if(taskID == 4){
					request = new ConcreteRequest5(getName(), this.taskID);
				}else if(taskID == 5){
					request = new ConcreteRequest6(getName(), this.taskID);
				}
				
				//インスタンス生成ができていたら
				//キューにセットする
				if(request != null){
					//タスクの状態を格納する配列への値をセット
					//（ワーカーが2にする前に1にしておく）
					Property.taskStatus[taskID] = 1;
					
					// lastDate is then re-floored from curDate, so slots missed while the thread
					// ran late are skipped rather than queued back to back.
					channel.putRequest(request);
					
					//lastDateを今回のサンプリングタイミング(取得間隔の倍数)に設定
					lastDate.setTime(curDate.getTime() /(interval * 1000) * (interval * 1000)); 
					
					//次回実行時間を変更
					Property.nextTimeLog[taskID] = sd.format(new Date(lastDate.getTime() + interval * 1000));
				}
			}
			
			// This sleep bounds how late a slot can fire, and it is where an interrupt from
			// shutDownRequest arrives as InterruptedException.
			Thread.sleep(100);
		}
		
		//製品に合わせて変更する
		private void doShutDown(){
			//タスクの状態を格納する配列への値をセット
			Property.taskStatus[taskID] = -1;
		}
}
