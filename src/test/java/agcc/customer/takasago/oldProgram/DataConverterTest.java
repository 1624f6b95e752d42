/*
 * Drives DataConverter against a local DataServer, which records each message it receives as a
 * string array holding tag, date and value fields. Each test loads tags A, B and C and a CSV,
 * calls one of the write methods and checks the messages. One test instead runs main in a child
 * process.
 */
package agcc.customer.takasago.oldProgram;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dataserver.DataServer;
import testutil.JavaProcess;
import testutil.TestDB;

public class DataConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	DataServer server;
	MainFrame frame;
	DataConverter dc;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take any free port; its log goes to a buffer that is thrown away.
		server = new DataServer(0, new PrintStream(new ByteArrayOutputStream()));
		frame = new MainFrame();
		dc = new DataConverter(frame);
		dc.loadTag(TestDB.write(new File(tmp.getRoot(), "tag.csv"), "3,\nA\nB\nC\n").getPath());
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	private void load(String csv) throws Exception {
		dc.loadCSV(TestDB.write(new File(tmp.getRoot(), "data.csv"), csv).getPath());
	}

	private String row(int i) {
		return String.join(" ", server.received.get(i));
	}

	@Test
	public void writeSendsEachValueOfTheCsvAtItsDate() throws Exception {
		load("2024/01/15 10:00:00,1.5,2,3\n2024/01/15 10:02:00,4,5,6.25\n");
		dc.write("127.0.0.1", server.getPort());
		// Two rows of three tags give six messages, sent row by row in tag order.
		assertEquals(6, server.received.size());
		assertEquals("A 2024/01/15-10:00:00 1.5", row(0));
		assertEquals("C 2024/01/15-10:02:00 6.25", row(5));
		assertEquals("2024/01/15 10:02:00", frame.dataLabel.getText());
	}

	@Test
	public void shiftWritesFillTheShiftOfEachRule() throws Exception {
		load("2024/01/15 10:00:00,1,2,3\n2024/01/15 03:00:00,4,5,6\n2024/01/15 23:30:00,7,8,9\n");
		dc.write2("127.0.0.1", server.getPort());
		dc.write3("127.0.0.1", server.getPort());
		dc.samplintTimeSec = 600;
		dc.write4("127.0.0.1", server.getPort());
		List<String[]> r = server.received;
		// Each of write2, write3 and write4 sends three messages per row, nine per call. Messages
		// 0, 3 and 6 come from write2 for the 10:00, 03:00 and 23:30 rows, 9 to 15 come from
		// write3, and 18 to 24 come from write4.
		assertEquals(27, r.size());
		assertEquals("2024/01/15-07:00:00", r.get(0)[1]);
		assertEquals(242, r.get(0).length);
		assertEquals("1.0", r.get(0)[241]);
		assertEquals("2024/01/14-23:00:00", r.get(3)[1]);
		assertEquals("2024/01/15-23:00:00", r.get(6)[1]);
		assertEquals("2024/01/14-23:00:00", r.get(9)[1]);
		assertEquals("2024/01/14-15:00:00", r.get(12)[1]);
		assertEquals("2024/01/15-15:00:00", r.get(15)[1]);
		assertEquals("2024/01/14-15:00:00", r.get(18)[1]);
		// With samplintTimeSec set to 600, a write4 message carries 146 fields, against 242 for
		// write2.
		assertEquals(146, r.get(18).length);
		assertEquals("2024/01/14-15:00:00", r.get(21)[1]);
	}

	@Test
	public void blanksAndPlaceholdersAreSentAsBlankAndSavedEmpty() throws Exception {
		// Empty and non-numeric values, and 999.9, 9999 and 99999.9, all go out as -9999.0; save
		// writes them as empty fields and keeps 0.5.
		load("2024/01/15 10:00:00,,999.9,x\n2024/01/15 10:02:00,9999,99999.9,0.5\n");
		dc.write("127.0.0.1", server.getPort());
		assertEquals("A 2024/01/15-10:00:00 -9999.0", row(0));
		assertEquals("B 2024/01/15-10:00:00 -9999.0", row(1));
		assertEquals("C 2024/01/15-10:00:00 -9999.0", row(2));
		assertEquals("A 2024/01/15-10:02:00 -9999.0", row(3));
		File saved = new File(tmp.getRoot(), "saved.csv");
		dc.save(saved.getPath());
		assertEquals("2024/01/15 10:00:00,,,", TestDB.lines(saved).get(0));
		assertEquals("2024/01/15 10:02:00,,,0.5", TestDB.lines(saved).get(1));
	}

	@Test
	public void aRowWithoutValuesIsSkippedAndSavedOnItsOwnLine() throws Exception {
		load("2024/01/15 10:00:00,1,2,3\n\n2024/01/15 10:02:00,4,5,6\n");
		dc.write("127.0.0.1", server.getPort());
		assertEquals(6, server.received.size());
		assertEquals("C 2024/01/15-10:02:00 6.0", row(5));
		File saved = new File(tmp.getRoot(), "saved.csv");
		dc.save(saved.getPath());
		assertEquals("2024/01/15 10:02:00,4.0,5.0,6.0", TestDB.lines(saved).get(2));
	}

	@Test
	public void aBadRowDateFailsTheShiftWriteAndFreesTheServer() throws Exception {
		load("2024/01/15 10:00:00,1,2,3\n15.01.2024,4,5,6\n");
		try {
			dc.write2("127.0.0.1", server.getPort());
			fail("a bad date ended the transfer as a success");
		} catch (java.io.IOException e) {
			// Only the first row's three messages arrive before the bad date raises IOException;
			// the later write still succeeds, so the server was not left blocked.
			assertEquals(3, server.received.size());
		}
		load("2024/01/15 10:02:00,4,5,6\n");
		dc.write("127.0.0.1", server.getPort());
		assertEquals(6, server.received.size());
	}

	@Test
	public void mainSendsItsInputFilesToTheHostSettingAndReportsAMissingFile() throws Exception {
		File dir = tmp.newFolder("run");
		// Without g:\data\data.csv in the working directory, main must exit non-zero and name the
		// missing file.
		assertNotEquals(0, JavaProcess.run(dir, "-Ddataconverter.host=127.0.0.1", DataConverter.class.getName()));
		assertTrue(JavaProcess.output, JavaProcess.output.contains("FileNotFoundException: g:\\data\\data.csv"));
		TestDB.write(new File(dir, "g:\\data\\data.csv"), "2024/01/15 10:00:00,1,2,3\n");
		TestDB.write(new File(dir, "g:\\data\\tag.csv"), "3,\nA\nB\nC\n");
		// main is expected to send to port 55055 on the host given in dataconverter.host; message
		// 1 is tag B with value 2.0.
		DataServer fixed = new DataServer(55055, new PrintStream(new ByteArrayOutputStream()));
		assertEquals(JavaProcess.output, 0, JavaProcess.run(dir, "-Ddataconverter.host=127.0.0.1", DataConverter.class.getName()));
		assertEquals(3, fixed.received.size());
		assertEquals("2.0", fixed.received.get(1)[2]);
	}
}
