/*
 * Resumes a saved session at the standard Unicode message file page and uploads a small UTF-8 file
 * to it as a multipart post. The expected results are the success messages on the progress page
 * and an entry naming the file in the install log. The file must also be absent from
 * /var/home/ftp/pub. Following the progress page must lead to the Security Files page.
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

/** server.UnicodeInstall, reached from the start as a returning user: Overview -> Resume -> resume. */
public class UnicodeInstallTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Test
	public void standardUnicodeFileIsInstalledThenSecurityFilesFollow() throws Exception {
		String page = Sessions.resume(wiz, "server.UnicodeInstall", "SERVER_ROLE", "main");
		// No standard Unicode file is installed yet.
		assertTrue(page, page.contains("id=\"standardUnicodeStatus\">Not Available<"));

		String name = "phmsg_unicode_de.txt";
		// The query string carries the install flag and a URL-encoded client path, C:\msg\
		// followed by the file name; the body holds one line with a non-ASCII character encoded as
		// UTF-8.
		String progress = wiz.postFile("aiw?pageType=primary&navigation=continue&installStandardUnicodeFile=yes"
				+ "&standardUnicodeFilePathName=C%3A%5Cmsg%5C" + name, "StandardUnicodeFile", name,
				"MSG_1=Bitte w\u00e4hlen".getBytes("UTF-8"));
		assertTrue(progress, progress.contains("Successfully uploaded file(s)!")
				&& progress.contains("Successfully installed the standard unicode file for: Not Available!"));
		// Once installed, the uploaded file is not left in this directory.
		assertFalse(new File("/var/home/ftp/pub", name).exists());
		String log = wiz.installLog();
		assertTrue(log, log.contains("Installed Standard Unicode Phone Message File: " + name));

		page = wiz.follow(progress);
		assertTrue(page, page.contains("Security Files") && page.contains("name=\"installLic\""));
	}
}
