package agcc.device.yokogawa.dx.virtualdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

import javax.swing.JLabel;

public class EachServerThread extends Thread{
	Socket socket;
	BufferedReader in;
	PrintWriter out;
	JLabel statusJLabel;

	//コンストラクタ
	public EachServerThread(
	Socket s, JLabel statusJLabel){
		socket =s;
		this.statusJLabel=statusJLabel;
		try{
			in= new BufferedReader(
				new InputStreamReader(
				socket.getInputStream()));
			out= new PrintWriter(
				socket.getOutputStream(),true);


			//username input.
			String message="Select username from 'admin' or 'user'.";
			out.println(message);
		}
		catch(IOException e){
			System.out.println("I/O Error has occured.");
			System.exit(0);
		}
	}

	float logValue=1585; //for log.
	float barValue=10; //for bar.
	int barCounter=0;
	public void run(){
		String str=null;
		try{
			//username input. Read here, so that a silent client holds only its own thread.
			String message=in.readLine();
			System.out.println("From Client:"+message);

			//authentication.
			message="E0";
			out.println(message);

			while((str=in.readLine())!=null){
				//fore finish.
				if(str.equals("CC 0")){
					out.println("E0");
					System.out.println("Send E0");
					out.close();
					in.close();
					socket.close();
					System.out.println("Socket close.");
					statusJLabel.setText("Waiting Access.");
					break;
				}

				//ignore unknown data.
				System.out.println("From Client:"+str);
				if(str==null || !str.startsWith("FD")){
					yield();
					continue;
				}

				//make div.
				StringTokenizer st= new StringTokenizer(str,",");

				//answer command append.
				out.println("EA");

				//date time setting.
				out.println("DATE");
				out.println("TIME");

				//answer command "FD".
				st.nextToken();
				int rangeFrom=Integer.parseInt(st.nextToken());
				int rangeTo=Integer.parseInt(st.nextToken());

				//make virtual DX.
				for(int i=0;i<rangeTo-rangeFrom+1;i++){
					if(i==0){
						//for logtrend.
						logValue++;
						if(logValue>1610) logValue=1585;
						out.println("N 0 0 "+logValue);
					}
					else if(i==1){
						barCounter++;
						if(barCounter>20){
							barCounter=0;
							if(barValue==10) barValue=5; else barValue=10;
						}
						out.println("N 0 0 "+barValue);

					}
					else out.println("N 0 0 "+(Math.random()+i));
				}

				out.println("EN");
				yield();
			}
		}
		catch(IOException e){
		}
		//a client gone without "CC 0" is closed too.
		try{
			socket.close();
		}catch(IOException e){
		}
		statusJLabel.setText("Waiting Access.");
	}
}
