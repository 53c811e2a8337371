/*
 * Resumes a saved session at the translation source page and checks the two paths away from it.
 * "upload" goes through the Upload Translations page before the product ID page, and the choice is
 * stored in the session. "new" goes straight to the product ID page and sets SERVER_XLN_SRC to
 * "yes". Session properties are read directly to check what each choice records.
 */
package com.jaltatia.si.aiw.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Sessions;
import com.jaltatia.si.aiw.WizardServer;
import org.junit.Rule;
import org.junit.Test;

/**
 * server.TranslationSrc (S8300 main servers; reached here by resuming a saved session at it):
 * upload goes through server.UploadTranslationsNB, new translations straight on to server.ProductID.
 */
public class TranslationSrcTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Test
	public void uploadGoesThroughUploadPageAndNewTranslationsMakeTheWizardTheSource() throws Exception {
		String page = Sessions.resume(wiz, "server.TranslationSrc", "SERVER_ROLE", "main");
		// With no choice made yet, "keep" is preselected.
		assertTrue(page, page.contains("name=\"choice\" value=\"keep\" checked"));

		page = wiz.follow(wiz.next("choice", "upload"));
		assertTrue(page, page.contains("Upload Translations"));
		// The upload page's progress answer already shows the product ID page, so it is not
		// followed.
		page = wiz.next();
		assertTrue(page, page.contains("id=\"currId\">1000000000<"));
		assertEquals("upload", wiz.session().getProperty("SERVER_XLN_SRC_CHOICE"));
		// Choosing upload records only the choice and leaves SERVER_XLN_SRC unset.
		assertNull(wiz.session().getProperty("SERVER_XLN_SRC"));

		// Back from the product ID page skips the upload page and shows the source page with
		// "upload" remembered.
		page = wiz.back();
		assertTrue(page, page.contains("name=\"choice\" value=\"upload\" checked"));
		page = wiz.follow(wiz.next("choice", "new"));
		assertTrue(page, page.contains("id=\"currId\">1000000000<"));
		assertEquals("yes", wiz.session().getProperty("SERVER_XLN_SRC"));
	}
}
