package agcc.monitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Stand-in for the monitoring host application that the alarm monitors extend; the repository
 * does not hold it. It reads its tags from MonitorSetting.csv in the folder, one line a tag:
 * device,tag,channel,lower limit,upper limit,alarm title (an empty limit is none; lines starting
 * with "/*" are skipped). A device-connection tool connects to the port on this machine and sends
 * one line of comma-separated values a sample, one value a tag in file order. For each sample the
 * host sets current, recordCurrent and measuringData, calls editData(), then the limit hooks.
 */
public class MonitorApplicationMain extends JFrame {

	public static final String SETTING_FILE = "MonitorSetting.csv";

	protected Date current = new Date();
	protected Date recordCurrent = new Date();
	protected float[] measuringData;
	protected String[] tagName;
	protected String[] channelName;
	protected String[] alarmTag;
	protected long[] suspendAlarmSec;
	protected boolean[] isAlarmSuspendTimeAvailable;
	protected boolean[] isDeviceConnectArray;
	/** greater than 0 while no new sample has come since start or since the tool left */
	protected int noUpdateCounter = 1;
	protected int deviceNum;
	protected String[] deviceName;
	protected Communicate[] communicate;

	/** the tags of one device */
	public static class Communicate {
		public int totalSize;
	}

	private File folder;
	private float[] lower;
	private float[] upper;
	private boolean[] isUnderMin;
	private boolean[] isOverMax;
	private boolean servicing = false;
	private boolean isConnectLost = false;
	private JLabel statusLabel = new JLabel("Waiting for the device-connection tool.");
	private SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	public MonitorApplicationMain() {
		this(".");
	}

	public MonitorApplicationMain(String folder) {
		this(folder, 7777);
	}

	public MonitorApplicationMain(String folder, int port) {
		super("Monitor");
		this.folder = new File(folder);
		try {
			loadSetting(new File(folder, SETTING_FILE));
		} catch (Exception e) {
			throw new IllegalArgumentException(new File(folder, SETTING_FILE).getAbsolutePath(), e);
		}
		getContentPane().add(statusLabel);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(400, 100);
		setVisible(true);
		startListening(port);
	}

	public boolean isServicing() {
		return servicing;
	}

	/** called for each sample before the limits are checked */
	protected void editData() {
	}

	protected void underMinAlarmEvent(int tagid, float data, float lower) {
	}

	protected void overMaxAlarmEvent(int tagid, float data, float upper) {
	}

	protected void recoverMinAlarmEvent(int tagid, float data, float lower) {
	}

	protected void recoverMaxAlarmEvent(int tagid, float data, float upper) {
	}

	protected void deviceConnectErrorEvent(Exception e) {
	}

	protected void deviceConnectRecoverEvent() {
	}

	/** appends a line to monitor.log in the folder */
	public synchronized void saveLog(Level level, String message) {
		try {
			PrintWriter pw = new PrintWriter(new FileWriter(new File(folder, "monitor.log"), true));
			pw.println(sd.format(new Date()) + "," + level + "," + message);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getStackTraceString(Exception e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/** a missing file gives no tags, so the monitor's own settings check still runs */
	private void loadSetting(File file) throws Exception {
		Vector rows = new Vector();
		if (file.exists()) {
			BufferedReader br = new BufferedReader(Prop.isEncodeDesignate
					? new InputStreamReader(new FileInputStream(file), Prop.fileEncoding)
					: new InputStreamReader(new FileInputStream(file)));
			String line;
			while ((line = br.readLine()) != null) {
				if (line.trim().startsWith("/*") || line.trim().equals("")) continue;
				rows.addElement((line + ",,,,,").split(",", -1));
			}
			br.close();
		} else {
			System.err.println(file.getAbsolutePath() + " does not exist: no tags.");
		}
		int n = rows.size();
		tagName = new String[n];
		channelName = new String[n];
		lower = new float[n];
		upper = new float[n];
		Prop.alarmCommentNames = new String[n];
		Vector devices = new Vector();
		Vector sizes = new Vector();
		Vector alarms = new Vector();
		for (int i = 0; i < n; i++) {
			String[] f = (String[]) rows.elementAt(i);
			if (devices.isEmpty() || !devices.lastElement().equals(f[0].trim())) {
				devices.addElement(f[0].trim());
				sizes.addElement(new int[1]);
			}
			((int[]) sizes.lastElement())[0]++;
			tagName[i] = f[1].trim();
			channelName[i] = f[2].trim();
			lower[i] = f[3].trim().equals("") ? Float.NaN : Float.parseFloat(f[3].trim());
			upper[i] = f[4].trim().equals("") ? Float.NaN : Float.parseFloat(f[4].trim());
			Prop.alarmCommentNames[i] = f[5].trim();
			if (!Float.isNaN(lower[i]) || !Float.isNaN(upper[i])) alarms.addElement(tagName[i]);
		}
		deviceNum = devices.size();
		deviceName = (String[]) devices.toArray(new String[deviceNum]);
		communicate = new Communicate[deviceNum];
		for (int i = 0; i < deviceNum; i++) {
			communicate[i] = new Communicate();
			communicate[i].totalSize = ((int[]) sizes.elementAt(i))[0];
		}
		alarmTag = (String[]) alarms.toArray(new String[alarms.size()]);
		Prop.alarmTag = alarmTag;
		suspendAlarmSec = new long[alarmTag.length];
		isAlarmSuspendTimeAvailable = new boolean[alarmTag.length];
		isDeviceConnectArray = new boolean[deviceNum];
		measuringData = new float[n];
		isUnderMin = new boolean[n];
		isOverMax = new boolean[n];
	}

	private void startListening(int port) {
		final ServerSocket server;
		try {
			server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new IllegalArgumentException("port " + port, e);
		}
		servicing = true;
		Thread listener = new Thread("device-connection") {
			public void run() {
				while (true) {
					try {
						Socket socket = server.accept();
						connected(true);
						BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
						String line;
						while ((line = in.readLine()) != null) {
							sample(line);
						}
						socket.close();
						lost(new IOException("The device-connection tool closed the connection."));
					} catch (IOException e) {
						lost(e);
					}
				}
			}
		};
		listener.setDaemon(true);
		listener.start();
	}

	private void connected(boolean isConnect) {
		for (int i = 0; i < deviceNum; i++) isDeviceConnectArray[i] = isConnect;
		if (isConnectLost) {
			isConnectLost = false;
			deviceConnectRecoverEvent();
		}
	}

	private void lost(Exception e) {
		for (int i = 0; i < deviceNum; i++) isDeviceConnectArray[i] = false;
		noUpdateCounter = 1;
		isConnectLost = true;
		deviceConnectErrorEvent(e);
	}

	private void sample(String line) {
		String[] f = line.split(",");
		for (int i = 0; i < measuringData.length; i++) {
			try {
				measuringData[i] = Float.parseFloat(f[i].trim());
			} catch (Exception e) {
				measuringData[i] = Float.NaN;
			}
		}
		current = new Date();
		recordCurrent = current;
		editData();
		noUpdateCounter = 0;
		for (int i = 0; i < measuringData.length; i++) {
			float v = measuringData[i];
			if (!isUnderMin[i] && v < lower[i]) {
				isUnderMin[i] = true;
				underMinAlarmEvent(i, v, lower[i]);
			} else if (isUnderMin[i] && v >= lower[i]) {
				isUnderMin[i] = false;
				recoverMinAlarmEvent(i, v, lower[i]);
			}
			if (!isOverMax[i] && v > upper[i]) {
				isOverMax[i] = true;
				overMaxAlarmEvent(i, v, upper[i]);
			} else if (isOverMax[i] && v <= upper[i]) {
				isOverMax[i] = false;
				recoverMaxAlarmEvent(i, v, upper[i]);
			}
		}
		statusLabel.setText(sd.format(current) + " " + line);
	}
}
