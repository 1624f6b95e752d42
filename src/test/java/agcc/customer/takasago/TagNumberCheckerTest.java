/*
 * Runs TagNumberChecker.main against small tag files and checks what it prints to standard output:
 * the tags it reports as not found, and the default-list tags that no tool list uses.
 */
package agcc.customer.takasago;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Test;

public class TagNumberCheckerTest {

	private void write(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(name));
		w.write(text);
		w.close();
	}

	@Test
	public void printsPleasureTagsThatNoToolListUses() throws Exception {
		// the paths named in the source are plain relative file names here
		write("d:\\csvdata\\PleasureTag\\default.csv", "5,\n\"T1\",\"c1\"\n\"T2\",\"c2\"\n\"T3\",\"c3\"\n\"T4\",\"c4\"\n\"FI-2160G\",\"c5\"\n");
		// Each list file starts with its entry count, followed by one tag per line.
		write("d:\\csvdata\\tag\\r2mtag.csv", "1,\nT1\n");
		write("d:\\csvdata\\tag\\r8ahtag.csv", "1,\nT2\n");
		write("d:\\csvdata\\tag\\r8bhtag.csv", "1,\nT3\n");
		write("d:\\csvdata\\tag\\r1dtag.csv", "1,\nT1\n");
		write("d:\\csvdata\\tag\\glasslosstag.csv", "1,\nX\n");
		write("d:\\csvdata\\tag\\Darwin.regist", "head\n<Tag>,1\n T9 \n");

		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is captured here and restored in finally, so later tests print normally.
		System.setOut(new PrintStream(out, true));
		try {
			TagNumberChecker.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String s = out.toString();
		assertTrue(s.contains("Not found. r1dTags[0]=T1"));
		assertTrue(s.contains("Not found. dwnTags[0]=T9"));
		assertTrue(s.contains("Not found. totalGassTag[1]=FI-2160A"));
		// Only the text after the last "*" is the unused-tag list; it must name T4 as entry 1 and
		// have no entry 2.
		String rest = s.substring(s.lastIndexOf("*"));
		assertTrue(rest.contains("1:T4"));
		assertFalse(rest.contains("2:"));
	}
}
