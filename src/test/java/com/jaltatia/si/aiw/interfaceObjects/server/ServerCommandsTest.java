/*
 * Runs ServerUtil.runCmdTimeOut and the CmdDeleteFile entry point against real shell commands.
 * Each test works on files created in a JUnit temporary folder, which is removed after the test.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The helpers that run the server's commands, with commands that exist on any Linux machine. */
public class ServerCommandsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void timedCommandCollectsAllOfItsStandardError() throws Exception {
		File script = tmp.newFile("errors.sh");
		// The script writes two lines to standard error, so stdErr is expected to hold exactly two
		// entries.
		Files.write(script.toPath(), "echo first >&2\necho second >&2\n".getBytes());
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();
		int rc = ServerUtil.runCmdTimeOut("/bin/sh " + script.getPath(), 500, null, stdOut, stdErr);
		assertEquals(0, rc);
		assertEquals(2, stdErr.size());
	}

	@Test
	public void deleteFileRemovesTheNamedFileWhoseNameHasASpace() throws Exception {
		File named = tmp.newFile("two words.txt");
		// This is the path of the running JVM's java binary, so CmdDeleteFile's main runs in a
		// child process on the same class path. ProcessBuilder passes the name with the space as
		// one argument.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
			CmdDeleteFile.class.getName(), named.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		assertFalse(named.exists());
	}
}
