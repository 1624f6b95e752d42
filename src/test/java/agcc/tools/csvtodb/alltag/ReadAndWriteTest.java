/*
 * Feeds CSV files to ReadAndWrite.write against a one-day, ten-second database. Each test checks
 * the result, the file left behind and the log line. The Property flags are static, so setUp sets
 * them and restore resets them after every test.
 */
package agcc.tools.csvtodb.alltag;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.tool.accessdatabase.dBProp;
import testutil.TestDB;

public class ReadAndWriteTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ReadAndWrite rw = new ReadAndWrite();
	File csv;

	@Before
	public void setUp() throws Exception {
		// setting binds the writer to the database before any write.
		rw.setting(TestDB.make(tmp.getRoot(), "db", 10, 1, "T1"));
		Property.logFileName = new File(tmp.getRoot(), "log.csv").getPath();
		Property.isLogMake = true;
		Property.isDelete = false;
		csv = new File(tmp.getRoot(), "in.csv");
	}

	@After
	public void restore() {
		// Leaving isDelete or isRenameCSVBeforeRead set would change what later writes do with
		// their files.
		Property.isDelete = false;
		Property.isRenameCSVBeforeRead = false;
		Property.logFileName = "CSVToDB.log";
	}

	@Test
	public void renameKeepsTheReadFileAndDeleteRemovesIt() throws Exception {
		TestDB.write(csv, "2024/01/15 10:00:00,1\n");
		Property.isRenameCSVBeforeRead = true;
		// With rename on, the file is moved to its path plus "_r" before reading and stays there.
		assertTrue(rw.write(csv.getPath()));
		assertFalse(csv.exists());
		assertTrue(new File(csv.getPath() + "_r").exists());

		TestDB.write(csv, "2024/01/15 10:00:10,2\n");
		// With delete also on, the renamed copy is removed as well.
		Property.isDelete = true;
		assertTrue(rw.write(csv.getPath()));
		assertFalse(csv.exists());
		assertFalse(new File(csv.getPath() + "_r").exists());
	}

	@Test
	public void badDateStopsTheFileWithCode105AndKeepsIt() throws Exception {
		TestDB.write(csv, "2024/01/15 10:00:00,1\n15.01.2024,2\n2024/01/15 10:00:20,3\n");
		Property.isDelete = true;
		// The second row's date does not parse, so write returns false, the file is kept despite
		// isDelete, and code 105 is logged with the bad text.
		assertFalse(rw.write(csv.getPath()));
		assertTrue(csv.exists());
		assertTrue(testutil.TestDB.lines(new File(Property.logFileName)).get(1).contains(",105," + csv.getPath() + ",15.01.2024,"));
		dBProp prop = new dBProp(new File(tmp.getRoot(), "db.plsloc").getPath());
		// Equal start and latest dates show that the row after the bad date was never written.
		assertEquals(prop.startDateOfDataBase, prop.latestDateOfDataBase);
	}

	@Test
	public void dateOutsideTheDatabaseFailsWithTheWriterCode() throws Exception {
		TestDB.write(csv, "2024/01/15 10:00:00,1\n2024/01/17 10:00:00,2\n");
		assertFalse(rw.write(csv.getPath()));
		// The database ends one day after 10:00:00, so 2024/01/17 is refused and the writer's code
		// 3 is logged.
		assertTrue(testutil.TestDB.lines(new File(Property.logFileName)).get(1).contains(",3," + csv.getPath() + ",2024/01/17 10:00:00,"));
	}
}
