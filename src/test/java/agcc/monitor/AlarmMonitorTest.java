/*
 * Tests the alarm monitors end to end. Each monitor listens on a free port for measurement lines,
 * judges them against the tag settings and posts to a local web server, whose recorded requests
 * are read back as maps. The settings files point the web address at that server, and the
 * phpversion line decides which monitor the launcher makes and which fields are sent.
 */
package agcc.monitor;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DecimalFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agcc.monitor.customize.MGE1Monitor;
import agcc.monitor.denyu.HaisuiMonitor;
import agcc.monitor.remote.Property;
import agcc.monitor.remote.RemoteMonitor;
import testutil.DialogCloser;
import testutil.TestDB;
import webserver.RodemServer;

public class AlarmMonitorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	RodemServer web;
	DialogCloser closer;
	/**
	 * A single connection to the monitor, opened on the first send and reused for the rest of the
	 * test.
	 */
	PrintWriter tool;

	@Before
	public void setUp() throws Exception {
		web = new RodemServer(0, new PrintStream(new java.io.ByteArrayOutputStream()));
		closer = new DialogCloser();
	}

	@After
	public void tearDown() {
		closer.close();
		web.stop();
	}

	/**
	 * Gets a port number that was free a moment ago by binding a server socket and releasing it.
	 */
	private int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	private File settings(File folder, String tags, String phpversion) throws Exception {
		TestDB.write(new File(folder, MonitorApplicationMain.SETTING_FILE), tags);
		return TestDB.write(new File(folder, "AlarmPHPServer.prop"), "/* loopback stand-in\nphpurl,http://127.0.0.1:" + web.getPort()
				+ "/rodem.php\nuser,u\npassword,p\ncurrentdatadrawtagid,0,1\nplantnameofmailtitle,Plant\naccesscode,AC\nplantid,7\n" + phpversion);
	}

	/**
	 * Per the tests, T1 (Flow) raises Flow high at 12 and at -1 and recovers at 5, so its limits
	 * are 0 and 10; T2 (pH) has no limits.
	 */
	private static final String TWO_TAGS = "dev,T1,Flow,0,10,Flow high\ndev,T2,pH,,,\n";

	private void send(int port, String... lines) throws Exception {
		if (tool == null) tool = new PrintWriter(new Socket("127.0.0.1", port).getOutputStream(), true);
		for (String l : lines) tool.println(l);
	}

	private Map<String, String> await(int count) throws Exception {
		// Waits up to 10 s for at least count requests and returns the count-th one, counting from
		// 1.
		long end = System.currentTimeMillis() + 10000;
		while (web.requests.size() < count && System.currentTimeMillis() < end) Thread.sleep(50);
		assertTrue("requests: " + web.requests, web.requests.size() >= count);
		return web.requests.get(count - 1);
	}

	@Test
	public void haisuiMailsAnAlarmAndItsRecoveryAsHtml() throws Exception {
		int port = freePort();
		File prop = settings(tmp.getRoot(), TWO_TAGS, "phpversion,250\n");
		new HaisuiMonitor(tmp.getRoot().getPath(), port, prop.getPath());
		// 5 is within range, so the first request is the alarm for 12, whose HTML body lists every
		// tag's current value.
		send(port, "5,1", "12,1.5");
		Map<String, String> alarm = await(1);
		assertEquals("true", alarm.get("mail"));
		assertTrue(alarm.get("title").startsWith(I18n.getString("AlarmMail") + "(Plant) "));
		assertTrue(alarm.get("content").startsWith(I18n.getString("Alarm") + ":Flow high<p><p>"));
		assertTrue(alarm.get("content").contains("<tr><td>Flow</td><td align=\"center\">12</td></tr><tr><td>pH</td><td align=\"center\">1.5</td></tr>"));
		send(port, "5,1");
		assertTrue(await(2).get("title").startsWith(I18n.getString("Recovery") + "(Plant) "));
	}

	@Test
	public void remoteSendsTheAlertFieldsOfVersion300() throws Exception {
		int port = freePort();
		File prop = settings(tmp.getRoot(), TWO_TAGS, "phpversion,300\n");
		new RemoteMonitor(tmp.getRoot().getPath(), port, prop.getPath());
		assertEquals("http://127.0.0.1:" + web.getPort() + "/rodem.php", Property.phpurl);
		// Alert_ch names the alarmed tag by its position (Tag1), Alert_value holds -1, and Tag2 is
		// expected to carry 2, the second value.
		send(port, "-1,2");
		Map<String, String> alert = await(1);
		assertEquals("AC", alert.get("accesscode"));
		assertEquals("1", alert.get("mode"));
		assertEquals("7", alert.get("plant"));
		assertEquals("0", alert.get("Code"));
		assertEquals("Flow high", alert.get("Content"));
		assertEquals("Tag1", alert.get("Alert_ch"));
		assertEquals("-1", alert.get("Alert_value"));
		assertEquals("0", alert.get("Alert_compare"));
		assertEquals("1", alert.get("Compare_flag"));
		assertEquals("2", alert.get("Tag2"));
		assertTrue(alert.get("Date").matches("\\d{4}\\.\\d\\d\\.\\d\\d-\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void mge1SendsItsCalcTotalWithTheAlarm() throws Exception {
		StringBuilder tags = new StringBuilder();
		StringBuilder values = new StringBuilder();
		// 183 tags, of which only T0 has a limit (10) and a message; T0 reads 12, T40 reads 30000,
		// and every other value is 0.
		for (int i = 0; i < 183; i++) {
			tags.append("dev,T" + i + ",ch" + i + "," + (i == 0 ? ",10,T0 high\n" : ",,\n"));
			values.append(i == 0 ? "12" : i == 40 ? ",30000" : ",0");
		}
		tags.append("dummy,CALC.Tag005,gas,,,\ndummy,CALC.Tag006,oil,,,\ndummy,CALC.Tag007,total,,,\n");
		File here = new File(".").getAbsoluteFile();
		File prop = settings(here, tags.toString(), "");
		// The draw ids become 183 and 0, so Tag2 carries T0's 12 and Tag1 carries the calculated
		// value asserted below.
		TestDB.write(prop, new String(java.nio.file.Files.readAllBytes(prop.toPath())).replace("currentdatadrawtagid,0,1", "currentdatadrawtagid,183,0"));
		int port = freePort();
		try {
			MGE1Monitor.main(new String[] {"-f", ".", "-p", "" + port});
			send(port, values + ",0,0,0");
			Map<String, String> alert = await(1);
			assertEquals("T0 high", alert.get("Content"));
			// The expected value depends on the clock: from 08:00 it is 30000 times 0.0013888889,
			// before that it is NaN, and it is formatted with up to four decimals.
			float total = LocalTime.now().getHour() >= 8 ? 30000 * 0.0013888889F : Float.NaN;
			assertEquals(new DecimalFormat("##########.####").format(total), alert.get("Tag1"));
			assertEquals("12", alert.get("Tag2"));
			// No dialog containing MGE1 may appear within 1 s.
			assertFalse(closer.await("MGE1", 1000));
		} finally {
			prop.delete();
			new File(here, MonitorApplicationMain.SETTING_FILE).delete();
		}
	}

	@Test
	public void remoteKeepsAnImageItCouldNotSendAndReadsEverySetting() throws Exception {
		File here = new File(".").getAbsoluteFile();
		File image = TestDB.write(new File(tmp.newFolder("img"), "20240115100000.jpg"), "x");
		// The web address uses a free port with no server behind it, so every send fails.
		File prop = TestDB.write(new File(here, "AlarmPHPServer.prop"), "phpurl,http://127.0.0.1:" + freePort()
				+ "/rodem.php\nweblatestvalue,false, 60\nimagesend,true\nimagefolder," + image.getParent()
				+ "\nimagecheckintervalsec,1\nimagedateformatoffilename,qq\nphpversion,300\n");
		TestDB.write(new File(tmp.getRoot(), MonitorApplicationMain.SETTING_FILE), TWO_TAGS);
		try {
			RemoteMonitor monitor = new RemoteMonitor(tmp.getRoot().getPath(), freePort());
			assertTrue(monitor.isImageSend);
			Thread.sleep(2000);
			// Image sending is on with a check interval of 1, yet the image must still exist after
			// 2 s because it could not be sent.
			assertTrue(image.exists());
		} finally {
			prop.delete();
		}
	}

	@Test
	public void limiterStopsMailAfterFiveInAMinuteAndAnnouncesIt() throws Exception {
		int port = freePort();
		File prop = settings(tmp.getRoot(), TWO_TAGS, "phpversion,250\n");
		HaisuiMonitor monitor = new HaisuiMonitor(tmp.getRoot().getPath(), port, prop.getPath());
		// Five changes (alarm, recovery, alarm, recovery, alarm) send five mails, and the sixth
		// request announces the suspension.
		send(port, "12,1", "5,1", "12,1", "5,1", "12,1");
		Map<String, String> notice = await(6);
		assertTrue(notice.get("title").startsWith(I18n.getString("MailSuspendAnnouncement") + "(Plant) "));
		assertEquals(I18n.getString("MailSendStoppingByLimitter"), monitor.getTitle());
		send(port, "5,1", "12,1");
		Thread.sleep(1500);
		// Further changes within the same minute send nothing, so the count stays at 6.
		assertEquals(6, web.requests.size());
	}

	@Test
	public void versionCheckReadsPhpversionOrZero() throws Exception {
		File f = TestDB.write(new File(tmp.getRoot(), "a.prop"), "/* phpversion,100\nuser,u\n\nPHPVersion, 310\n");
		assertEquals(310, Property.preLoadPHPServerSettingVersionCheck(f));
		TestDB.write(f, "user,u\n");
		assertEquals(0, Property.preLoadPHPServerSettingVersionCheck(f));
	}

	@Test
	public void launcherChoosesTheMonitorByPhpversion() throws Exception {
		List<Class<?>> made = new ArrayList<Class<?>>();
		for (String version : new String[] {"phpversion,250\n", "phpversion,300\n"}) {
			File folder = tmp.newFolder();
			settings(folder, TWO_TAGS, version);
			// The launcher must open exactly one new frame, and its class shows which monitor was
			// chosen: HaisuiMonitor for 250, RemoteMonitor for 300.
			int before = Frame.getFrames().length;
			MGE1Monitor.main(new String[] {"-f", folder.getPath(), "-p", "" + freePort()});
			Frame[] frames = Frame.getFrames();
			made.add(frames[frames.length - 1].getClass());
			assertEquals(before + 1, frames.length);
		}
		assertEquals(HaisuiMonitor.class, made.get(0));
		assertEquals(RemoteMonitor.class, made.get(1));
	}
}
