/*
 * Resumes a main server at server.Patch, installs two updates by multipart upload, and drives the
 * activate, deactivate and remove links on the first one. It then continues to the Unicode step. A
 * second test posts an update without a file. Uploads go to the FTP folder PUB and are expected to
 * be gone from it once unpacked.
 */
package com.jaltatia.si.aiw.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Sessions;
import com.jaltatia.si.aiw.WizardServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;

/** server.Patch, reached from the start as a returning user: Overview -> Resume -> resume. */
public class PatchTest {
	private static final File PUB = new File("/var/home/ftp/pub");
	@Rule
	public final WizardServer wiz = new WizardServer();

	private String resumeAtPatch() throws Exception {
		return Sessions.resume(wiz, "server.Patch", "SERVER_ROLE", "main");
	}

	private String upload(String query, String name, byte[] data) throws Exception {
		return wiz.postFile("aiw?pageType=primary&navigation=continue&" + query, "patchFile", name, data);
	}

	@Test
	public void twoUpdatesAreInstalledOneActivatedDeactivatedRemovedThenContinueGoesToUnicode() throws Exception {
		String page = resumeAtPatch();
		// The update already applied is listed with a choice link that carries its id.
		assertTrue(page, page.contains("<td>00.0.214.0-0002</td><td>applied</td>"));
		assertTrue(page, page.contains("href=\"aiw?pageType=choice&choice=1&patchId=00.0.214.0-0002\""));

		for (String id : new String[] {"00.0.339.4-1001", "00.0.339.4-1002"}) {
			String name = id + ".tar.gz";
			String progress = upload("installPatch=yes&filePathName=C%3A%5Cupdates%5C" + name, name,
					("update " + id).getBytes("ISO-8859-1"));
			assertTrue(progress, progress.contains("Update: " + id + " unpacked.") && progress.contains("Reboot completed."));
			// The uploaded archive is not left in PUB after it is unpacked.
			assertFalse(name, new File(PUB, name).exists());
			page = wiz.follow(progress);
			assertTrue(page, page.contains("id=\"patches\""));
		}
		String log = wiz.installLog();
		assertTrue(log, log.contains("Unpacked update file: 00.0.339.4-1001.tar.gz") && log.contains("Unpacked update file: 00.0.339.4-1002.tar.gz"));

		// the page's action links, for the first update installed
		String[][] actions = {{"1", "Activated update: "}, {"2", "Deactivated update: "}, {"3", "Removed update: "}};
		// Choices 1, 2 and 3 are activate, deactivate and remove; each is checked by the message
		// on its progress page.
		for (String[] action : actions) {
			String progress = wiz.get("aiw?pageType=choice&choice=" + action[0] + "&patchId=00.0.339.4-1001");
			assertTrue(progress, progress.contains(action[1] + "00.0.339.4-1001"));
			page = wiz.follow(progress);
			assertTrue(page, page.contains("id=\"patches\""));
		}

		// installPatch=no with an empty part skips the upload and leaves the step.
		page = wiz.follow(upload("installPatch=no&filePathName=", "", new byte[0]));
		assertTrue(page, page.contains("Unicode Message Files"));
	}

	@Test
	public void updateWithoutFileShowsUploadErrorAndBackReturns() throws Exception {
		resumeAtPatch();
		String page = wiz.follow(upload("installPatch=yes&filePathName=", "", new byte[0]));
		assertTrue(page, page.contains("The software update file could not be uploaded to the server."));
		// The message ends with "not found!" when no file name was posted.
		assertTrue(page, page.contains("not found!"));
		page = wiz.back();
		assertTrue(page, page.contains("id=\"patches\""));
	}
}
