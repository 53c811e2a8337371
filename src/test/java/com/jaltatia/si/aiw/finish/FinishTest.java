/*
 * Drives the finish pages over HTTP; each test enters a page by resuming a seeded session through
 * the Overview and login.Resume, with SERVER_ROLE set to main. The WizardServer rule gives each
 * test a fresh copy of the webapp, so files a test deletes or session values it sets do not reach
 * the next test. The checks cover what the pages show, the files they write or return, the install
 * log and the saved session properties.
 */
package com.jaltatia.si.aiw.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Sessions;
import com.jaltatia.si.aiw.WizardServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;

/**
 * The finish pages, each reached from the start as a returning user does: a saved session stopped
 * at the page (log/session.dat) sends Overview to login.Resume, which resumes there.
 */
public class FinishTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	/** Seeds a saved session stopped at page, then goes Overview -> Resume -> resume. */
	private String resumeAt(String page) throws Exception {
		return Sessions.resume(wiz, page, "SERVER_ROLE", "main");
	}

	@Test
	public void passwordFileWithAndWithoutFileGoesOnToSaveFiles() throws Exception {
		String page = resumeAt("finish.Password");
		// The PC simulation reports an installed file, so the box is left clear.
		assertTrue(page, page.contains("<span id=\"status\"> Installed</span>"));
		assertFalse(page, page.contains("value=\"yes\" checked"));

		// The nanoTime suffix keeps the uploaded name unique, because the file lands in a fixed
		// directory outside the temporary webapp root; the finally block removes it.
		String name = "auth" + System.nanoTime() + ".pwd";
		File uploaded = new File("/var/home/ftp/pub", name);
		try {
			// installPswd and filePathName travel in the query string, while the file body is the
			// single multipart part.
			page = wiz.follow(wiz.postFile("aiw?pageType=primary&navigation=continue&installPswd=yes&filePathName=C%3A%5Cfiles%5C" + name,
					"filePathName", name, "craft:x:0:susers\n".getBytes("ISO-8859-1")));
			assertEquals("craft:x:0:susers\n", new String(Files.readAllBytes(uploaded.toPath()), "ISO-8859-1"));
		} finally {
			uploaded.delete();
		}
		assertTrue(page, page.contains("Save Registration Data..."));
		String log = wiz.installLog();
		assertTrue(log, log.contains("Password File Installation:\n\tInstallation complete!"));

		// Back, and Continue once more without a file: the installed file is kept.
		page = wiz.back();
		assertTrue(page, page.contains("name=\"filePathName\""));
		page = wiz.follow(wiz.postFile("aiw?pageType=primary&navigation=continue&installPswd=no&filePathName=", "filePathName", "", new byte[0]));
		assertTrue(page, page.contains("Save Registration Data..."));
	}

	@Test
	public void saveFilesDownloadsBothFilesReportsAMissingOneAndGoesOnToDone() throws Exception {
		resumeAt("finish.SaveFiles");
		File registration = new File(wiz.root(), "data/registration.xml");
		String download = wiz.next("button1", "Save Registration Data...");
		// Save Registration Data answers with the raw file bytes as the response body, not with a
		// page.
		assertEquals(new String(Files.readAllBytes(registration.toPath()), "ISO-8859-1"), download);
		download = wiz.next("button2", "Save Log File...");
		assertTrue(download, download.contains("INSTALL LOG STARTED") && !download.contains("<html>"));
		// After a download the user is still on SaveFiles.
		assertTrue(wiz.get("aiw?pageType=primary").contains("Save Registration Data..."));

		// Deleting the file in this test's temporary root makes the next download fail with an
		// error page instead of a download.
		assertTrue(registration.delete());
		String page = wiz.follow(wiz.next("button1", "Save Registration Data..."));
		assertTrue(page, page.contains("The file to save could not be read on the server."));
		page = wiz.back();
		assertTrue(page, page.contains("Save Registration Data..."));

		page = wiz.follow(wiz.next());
		assertTrue(page, page.contains("Installation Complete"));
		// Once Continue leaves the page, the saved session records 2 for finish.SaveFiles.
		assertEquals("2", wiz.session().getProperty("finish.SaveFiles"));
	}

	@Test
	public void verifyAndEwlWarningLeadToDoneWhoseConfirmationLogsOff() throws Exception {
		String page = resumeAt("finish.Verify");
		assertTrue(page, page.contains("Select Continue to verify the media gateway."));
		page = wiz.next();
		assertTrue(page, page.contains("Done verifying gateway"));
		assertTrue(wiz.follow(page).contains("Installation Complete"));

		// The restart keeps the webapp root but drops cookies, so the second seed overwrites
		// session.dat and starts a new session.
		wiz.restart();
		page = resumeAt("finish.EwlWarning");
		assertTrue(page, page.contains("no EWL allocation file is installed"));
		page = wiz.follow(wiz.next());
		assertTrue(page, page.contains("href=\"aiw?pageType=finishConfirm\""));
		assertEquals("2", wiz.session().getProperty("finish"));

		page = wiz.get("aiw?pageType=finishConfirm");
		assertTrue(page, page.contains("href=\"aiw?pageType=logOff&finished=1\"") && page.contains("href=\"aiw?pageType=primary\""));
		assertTrue(wiz.get("aiw?pageType=primary").contains("Installation Complete"));
		// Logging off with finished=1 sets finish.aiw_complete to yes in the saved session.
		page = wiz.get("aiw?pageType=logOff&finished=1");
		assertTrue(page, page.contains("Thanks for using"));
		assertEquals("yes", wiz.session().getProperty("finish.aiw_complete"));
	}

	@Test
	public void g350RootPasswordShowsAndContinuesToThePasswordFile() throws Exception {
		String page = resumeAt("finish.G350RootPassword");
		assertTrue(page, page.contains("Gateway Root Password"));
		page = wiz.next();
		assertTrue(page, page.contains("name=\"filePathName\""));
		// A multipart post can navigate back too: navigation=back in the query string returns from
		// the password-file page to the gateway root password page.
		page = wiz.postFile("aiw?pageType=primary&navigation=back&installPswd=no&filePathName=", "filePathName", "", new byte[0]);
		assertTrue(page, page.contains("Gateway Root Password"));
	}
}
