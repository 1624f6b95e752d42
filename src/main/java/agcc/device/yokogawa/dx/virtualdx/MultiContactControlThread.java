/*
 * Accepts TCP connections on port 34260 in an endless loop and sets the shared status label to
 * "Connection" for each one. It hands every socket to its own EachServerThread, so clients are
 * served at once. An I/O error exits the JVM.
 */
package agcc.device.yokogawa.dx.virtualdx;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JLabel;

public class MultiContactControlThread extends Thread {
	JLabel statusLabel=null;

	public MultiContactControlThread(JLabel statusLabel){
		this.statusLabel=statusLabel;
	}

  public void run() {
	  try {
		  ServerSocket serverSocket = new ServerSocket(34260);
		  while(true){
			  // クライアントから接続があれば
			  Socket socket=serverSocket.accept();
			  statusLabel.setText("Connection");
			  //それぞれ処理を行う。子Threadを回す。
			  EachServerThread serverThread=new EachServerThread(socket,statusLabel);//ステータスJLabelの引き渡し
			  serverThread.start();
        	}
	  }	catch (IOException e) {
			System.out.println("I/O Error has occured.");
			System.exit(0);
		 }
	}
}
