/*
 * Resumes a main server at server.Install and uploads an authentication file, then a license, as
 * multipart posts. It checks the bytes written to the FTP folder, the pages that follow and the
 * install log. Both files are deleted before and after each test.
 */
package com.jaltatia.si.aiw.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Sessions;
import com.jaltatia.si.aiw.WizardServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** server.Install, reached from the start as a returning user: Overview -> Resume -> resume. */
public class InstallTest {
	/**
	 * Uploads are stored here under the posted file name, so the test reads them back from these
	 * paths.
	 */
	private static final File LICENSE = new File("/var/home/ftp/pub", "aiwtest_site.lic");
	private static final File AUTH_FILE = new File("/var/home/ftp/pub", "aiwtest_site.pwd");
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Before
	@After
	public void clean() {
		// the parser refuses to overwrite an upload left in the FTP folder
		LICENSE.delete();
		AUTH_FILE.delete();
	}

	private String install(String query, String field, File file, String content) throws Exception {
		// The query holds the form's other fields. Content is encoded as ISO-8859-1, one byte per
		// character, so the stored file can be compared with the same string.
		return wiz.postFile("aiw?pageType=primary&navigation=continue&" + query, field, file.getName(),
				content.getBytes("ISO-8859-1"));
	}

	@Test
	public void authenticationFileThenLicenseAreInstalledAndCheckedOnToAlarming() throws Exception {
		String page = Sessions.resume(wiz, "server.Install", "SERVER_ROLE", "main");
		assertTrue(page, page.contains("id=\"license\"> Installed<") && page.contains("id=\"authFile\"> Installed<"));

		// InstallProgress -> InstallAuthProgress -> CheckLicenseProgress -> alarming
		page = wiz.follow(install("installLic=no&LicFile=&installPswd=yes", "pswdFile", AUTH_FILE, "craft:x:0:susers\n"));
		assertEquals("craft:x:0:susers\n", new String(Files.readAllBytes(AUTH_FILE.toPath()), "ISO-8859-1"));
		assertTrue(page, page.contains("Modem Configuration"));

		// Back from Modem Configuration returns to the Security Files page for the second upload.
		page = wiz.back();
		assertTrue(page, page.contains("Security Files"));
		// LicFile carries the URL-encoded Windows path, while the multipart part carries only the
		// base name.
		String progress = install("installLic=yes&LicFile=C%3A%5Clicenses%5C" + LICENSE.getName() + "&installPswd=no",
				"licFile", LICENSE, "<license serial=\"00775522\"/>");
		assertTrue(progress, progress.contains("Installation complete!") && progress.contains("Restarting web server..."));
		assertEquals("<license serial=\"00775522\"/>", new String(Files.readAllBytes(LICENSE.toPath()), "ISO-8859-1"));
		page = wiz.follow(progress);
		assertTrue(page, page.contains("Modem Configuration"));

		String log = wiz.installLog();
		assertTrue(log, log.contains("Authentication File Installation:\n\tInstallation complete!"));
		assertTrue(log, log.contains("License File Installation:\n\tInstallation complete!"));
	}
}
