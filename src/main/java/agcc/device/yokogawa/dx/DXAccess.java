/*
 * Text client for a recorder over TCP. connect logs in, getData requests a channel range and
 * parses the reply block, and disconnect sends the close command. All three share one socket,
 * reader and writer, which are null while unconnected, so calls must not overlap.
 */
package agcc.device.yokogawa.dx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * レコーダ（DX/MV）とのEthernet通信クラス
 * 接続：挨拶行、ユーザ名、E0　データ：FD0,from,to → EA, 日付, 時刻, N行×ch, EN　切断：CC 0
 */
public class DXAccess {
	/** 接続中ならtrue */
	boolean isConnect = false;

	private Socket socket;
	private BufferedReader in;
	private PrintWriter out;

	public DXAccess() {
	}

	/**
	 * 接続する。接続中なら張り直す。
	 * @return 失敗したらfalse
	 */
	public boolean connect(String ip, int port, String user) {
		close();
		try {
			socket = new Socket();
			// Connecting gives up after 5 seconds. Once connected, any readLine that waits 10
			// silent seconds throws SocketTimeoutException, which is an IOException.
			socket.connect(new InetSocketAddress(ip, port), 5000);
			socket.setSoTimeout(10000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(socket.getOutputStream(), true);
			in.readLine(); // ユーザ名の要求
			out.println(user);
			if (!"E0".equals(in.readLine())) {
				close();
				return false;
			}
			isConnect = true;
			return true;
		} catch (IOException e) {
			close();
			return false;
		}
	}

	/**
	 * fromChからtoChまでの測定値を取得する。
	 * @return 応答がEAでなければnull
	 * @throws Exception 通信エラー
	 */
	public float[] getData(int fromCh, int toCh) throws Exception {
		if (out == null) throw new IOException("not connected");
		out.println("FD0," + fromCh + "," + toCh);
		// PrintWriter swallows write errors, so checkError, which also flushes, is the only way a
		// failed send shows up.
		if (out.checkError()) throw new IOException("send error");
		if (!"EA".equals(readLine())) return null;
		readLine(); // DATE
		readLine(); // TIME
		// There is one entry per channel, inclusive: channels 1 to 10 give 10. A toCh below fromCh
		// - 1 throws NegativeArraySizeException.
		float[] data = new float[toCh - fromCh + 1];
		for (int i = 0; i < data.length; i++) {
			StringTokenizer st = new StringTokenizer(readLine());
			String value = null;
			while (st.hasMoreTokens()) value = st.nextToken();
			data[i] = Float.parseFloat(value);
		}
		readLine(); // EN
		return data;
	}

	public void disconnect() {
		if (out != null) {
			// Sends the close command and waits for one reply line, ignoring read errors. The
			// socket is then closed either way.
			out.println("CC 0");
			try {
				in.readLine();
			} catch (IOException e) {
			}
		}
		close();
	}

	private String readLine() throws IOException {
		String line = in.readLine();
		if (line == null) throw new IOException("connection closed");
		return line;
	}

	private void close() {
		isConnect = false;
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
		}
		socket = null;
		in = null;
		out = null;
	}
}
