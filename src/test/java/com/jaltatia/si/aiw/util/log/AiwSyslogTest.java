/*
 * Checks two properties of AiwSyslog. Creating a second instance must leave the first instance's
 * file content intact; both files are closed and deleted in finally. The page title set on one
 * thread must not be visible from another thread, which must see an empty string. The title is
 * reset to empty afterwards.
 */
package com.jaltatia.si.aiw.util.log;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

/** Progress pages of two requests at once, each with its own syslog message and page title. */
public class AiwSyslogTest {
	@Test
	public void aSecondRequestNeitherEmptiesTheFirstMessageNorSeesItsTitle() throws Exception {
		AiwSyslog first = new AiwSyslog();
		AiwSyslog second = null;
		try {
			first.fr.write("aiw message of the first request");
			first.fr.flush();
			// The second instance is created only after the first has flushed, so truncation by
			// the constructor would show as a shorter read below.
			second = new AiwSyslog();
			assertEquals("aiw message of the first request", new String(Files.readAllBytes(Paths.get(first.path))));
		} finally {
			first.fr.close();
			new File(first.path).delete();
			if (second != null) {
				second.fr.close();
				new File(second.path).delete();
			}
		}

		AiwSyslog.setPageTitle("aiw title of this request");
		try {
			final String[] seen = new String[1];
			// The one-element array lets the lambda hand its result back, and join makes that
			// write visible before the assertion.
			Thread other = new Thread(() -> seen[0] = AiwSyslog.getPageTitle());
			other.start();
			other.join();
			assertEquals("", seen[0]);
		} finally {
			// Restores the empty title so later code on this thread does not see this test's
			// title.
			AiwSyslog.setPageTitle("");
		}
	}
}
