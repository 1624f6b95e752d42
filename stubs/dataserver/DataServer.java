package dataserver;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Stand-in for the data server that DataConverter sends to, which this repository does not hold.
 * It listens on this machine and answers each line with a 4-byte int: 0 for
 * "SET PROPERTY BIG DEFAULT" and for "SET DATA <tag> NORMAL <date> <n> <n values>", -1 for any
 * other line; "end" closes the connection. Each data line is kept and printed as
 * "<tag> <date> <values...>".
 * Start: java -cp target/classes dataserver.DataServer [port]  (default 55055)
 */
public class DataServer extends Thread {

	/** the data lines received: tag, date, then the values */
	public final List<String[]> received = Collections.synchronizedList(new ArrayList<String[]>());
	private ServerSocket server;
	private PrintStream out;

	public DataServer(int port, PrintStream out) throws Exception {
		server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		this.out = out;
		setDaemon(true);
		start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void run() {
		while (true) {
			try {
				Socket socket = server.accept();
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				DataOutputStream reply = new DataOutputStream(socket.getOutputStream());
				String line;
				while ((line = in.readLine()) != null && !line.equals("end")) {
					reply.writeInt(answer(line));
					reply.flush();
				}
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private int answer(String line) {
		if (line.equals("SET PROPERTY BIG DEFAULT")) return 0;
		StringTokenizer st = new StringTokenizer(line, " ");
		try {
			if (!st.nextToken().equals("SET") || !st.nextToken().equals("DATA")) return -1;
			String tag = st.nextToken();
			if (!st.nextToken().equals("NORMAL")) return -1;
			String date = st.nextToken();
			int n = Integer.parseInt(st.nextToken());
			if (st.countTokens() != n) return -1;
			String[] row = new String[n + 2];
			row[0] = tag;
			row[1] = date;
			for (int i = 0; i < n; i++) {
				row[i + 2] = "" + Float.parseFloat(st.nextToken());
			}
			received.add(row);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < row.length; i++) sb.append(i == 0 ? "" : " ").append(row[i]);
			out.println(sb);
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	public static void main(String[] args) throws Exception {
		DataServer s = new DataServer(args.length > 0 ? Integer.parseInt(args[0]) : 55055, System.out);
		System.out.println("data server stand-in on 127.0.0.1:" + s.getPort());
		s.join();
	}
}
