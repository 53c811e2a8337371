/*
 * Drives the first pages of the wizard over HTTP: the frameset and its four frames, and the
 * overview's continue into auto discovery with its help page. It also covers the refusal of a
 * browser whose user agent is not supported, and the log-off confirmation.
 */
package com.jaltatia.si.aiw.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.WizardServer;
import org.junit.Rule;
import org.junit.Test;

public class StartTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Test
	public void rootShowsFramesetWithHeaderStepsFooterAndOverview() throws Exception {
		String frame = wiz.get("aiw");
		assertTrue(frame, frame.contains("aiw?pageType=header") && frame.contains("aiw?pageType=leftPanel")
				&& frame.contains("aiw?pageType=primary") && frame.contains("aiw?pageType=footer"));
		// The frameset carries the init function that the discovery progress page later calls
		// through parent.init().
		assertTrue(frame, frame.contains("function init()"));
		assertTrue(wiz.get("aiw?pageType=header").contains("Installation Wizard"));
		String main = wiz.get("aiw?pageType=primary");
		assertTrue(main, main.contains("Welcome to the Installation Wizard"));
		String footer = wiz.get("aiw?pageType=footer");
		// Nothing comes before the overview, so Back renders disabled.
		assertTrue(footer, footer.contains("value=\"< Back\" disabled"));
		assertTrue(footer, footer.contains("parent.navigate('continue')"));
	}

	@Test
	public void continueOnOverviewDiscoversTheServer() throws Exception {
		wiz.get("aiw");
		String progress = wiz.next();
		assertTrue(progress, progress.contains("Getting Serial Number") && progress.contains("parent.init()"));
		String page = wiz.follow(progress);
		assertTrue(page, page.contains("Auto Discovery"));
		assertTrue(page, page.contains("R012x.00.0.214.0"));
		// The (?s) flag lets . cross line breaks, so the match can span the whole page.
		assertTrue(page, page.matches("(?s).*id=\"license\">Yes<.*"));
		assertTrue(page, page.contains("00.0.214.0-0002"));
		String steps = wiz.get("aiw?pageType=leftPanel");
		assertTrue(steps, steps.contains("status1\">Auto Discovery"));
		String help = wiz.get("aiw?pageType=help&anchor=login.AutoDiscovery");
		assertTrue(help, help.contains("Auto Discovery shows what the wizard found"));
	}

	@Test
	public void otherBrowserGetsUnsupportedPage() throws Exception {
		// Set before the first request, so that request carries a Chrome user agent.
		wiz.userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 Chrome/120.0 Safari/537.36";
		String page = wiz.get("aiw");
		assertTrue(page, page.contains("Browser not supported"));
		assertFalse(page, page.contains("<frameset"));
	}

	@Test
	public void logOffAsksToConfirmThenLogsOff() throws Exception {
		wiz.get("aiw");
		String confirm = wiz.get("aiw?pageType=logoffConfirm");
		assertTrue(confirm, confirm.contains("aiw?pageType=logOff"));
		String footer = wiz.get("aiw?pageType=footer");
		// While the confirmation is open, the footer disables Continue.
		assertTrue(footer, footer.contains("value=\"Continue >\" disabled"));
		String bye = wiz.get("aiw?pageType=logOff");
		// The final page comes from the logOff URL that the confirmation links to.
		assertTrue(bye, bye.contains("Thanks for using"));
	}
}
