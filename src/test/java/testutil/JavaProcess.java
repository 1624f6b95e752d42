package testutil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a program's main in its own JVM, as the README starts it, and returns its exit code.
 */
public class JavaProcess {

	public static String output;

	/** @param args JVM options such as -D..., then the main class, then its arguments */
	public static int run(File workDir, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(args));
		File out = File.createTempFile("out", ".txt");
		Process p = new ProcessBuilder(cmd).directory(workDir).redirectErrorStream(true).redirectOutput(out).start();
		int code = p.waitFor();
		output = new String(Files.readAllBytes(out.toPath()));
		out.delete();
		return code;
	}
}
