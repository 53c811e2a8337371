/*
 * Drives the alarming pages over HTTP through a WizardServer that the JUnit rule starts fresh for
 * each test, so no state carries from one test to the next. Each test seeds log/session.dat at one
 * page with Sessions.resume and lands there. It then posts forms with next, follows the progress
 * redirects and goes back to check that the values just posted are shown again. Each assertion
 * passes the page as its message, so a failure prints the HTML received.
 */
package com.jaltatia.si.aiw.alarming;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Sessions;
import com.jaltatia.si.aiw.WizardServer;
import org.junit.Rule;
import org.junit.Test;

/**
 * The alarming step (modem, OSS, SNMP) driven over HTTP. Each test resumes a saved session at
 * its page, as a user who comes back to an unfinished installation.
 */
public class AlarmingTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	/** Saves a session whose last page is the given one, then resumes there from the Overview. */
	private static boolean selected(String page, String option) {
		// Matches the exact option markup the pages render, so this is true only when option is
		// the selected item of a drop-down; an option that is absent or not selected yields false.
		return page.contains("<option value=\"" + option + "\" selected>");
	}

	@Test
	public void modemIsReadResetAndSet() throws Exception {
		String page = Sessions.resume(wiz, "alarming.ModemConfig");
		assertTrue(page, page.contains("id=\"detected\">Yes") && page.contains("id=\"handshake\">Passed"));
		assertTrue(page, selected(page, "Enable modem for one incoming call"));

		// A choice post rather than Continue: choice 2 answers with a reset message page, and its
		// redirect leads back to the modem form.
		page = wiz.post("aiw", "pageType", "choice", "choice", "2");
		assertTrue(page, page.contains("Modem reset."));
		page = wiz.follow(page);
		assertTrue(page, page.contains("name=\"modemaccess\""));

		page = wiz.follow(wiz.next("modemaccess", "Enable modem for unlimited incoming calls"));
		assertTrue(page, page.contains("name=\"firstphonenumber\""));

		// Back from the OSS page redisplays the modem page, which must now show the access mode
		// just posted rather than the one first read.
		page = wiz.back();
		assertTrue(page, selected(page, "Enable modem for unlimited incoming calls"));
	}

	@Test
	public void ossRejectsUnknownOriginationThenSavesNumbers() throws Exception {
		String page = Sessions.resume(wiz, "alarming.OSSConfig");
		assertTrue(page, page.contains("name=\"firstphonenumber\" size=\"20\" value=\"1234567890\""));
		assertTrue(page, selected(page, "Neither Phone Number"));

		// An unknown origination makes the save fail, so an error page is shown instead of the
		// SNMP page.
		page = wiz.follow(wiz.next("firstphonenumber", "1234567890", "firstalarmabbreviation", "yes",
				"secondphonenumber", "", "secondalarmabbreviation", "yes", "alarmorigination", "Every Phone Number"));
		assertTrue(page, page.contains("The OSS configuration could not be saved."));
		page = wiz.back();
		assertTrue(page, page.contains("name=\"alarmorigination\""));

		page = wiz.follow(wiz.next("firstphonenumber", "5551234", "firstalarmabbreviation", "yes",
				"secondphonenumber", "5559876", "alarmorigination", "Both Phone Numbers"));
		assertTrue(page, page.contains("name=\"trapDestinationIP1\""));

		page = wiz.back();
		assertTrue(page, page.contains("value=\"5551234\"") && page.contains("value=\"5559876\""));
		assertTrue(page, page.contains("name=\"firstalarmabbreviation\" value=\"yes\" checked"));
		// secondalarmabbreviation is not posted this time, as a browser omits an unchecked box, so
		// it must come back unchecked.
		assertFalse(page, page.contains("name=\"secondalarmabbreviation\" value=\"yes\" checked"));
		assertTrue(page, selected(page, "Both Phone Numbers"));
	}

	@Test
	public void worksheetValuesWithoutAbbreviationOrEnableAreLoaded() throws Exception {
		// Worksheet attributes seeded into the session supply the OSS phone number and the SNMP
		// destination; no abbreviation or enable field is among them.
		String page = Sessions.resume(wiz, "alarming.OSSConfig", "Alarming.ossEPW", "yes",
				"alarming.1st_phone_number", "5551234", "alarming.alarm_origination", "First Phone Number",
				"Alarming.snmpEPW", "yes", "alarming.snmp_dest_ip", "192.0.2.10");
		assertTrue(page, page.contains("value=\"5551234\""));

		page = wiz.follow(wiz.next("firstphonenumber", "5551234", "secondphonenumber", "",
				"alarmorigination", "First Phone Number"));
		assertTrue(page, page.contains("value=\"192.0.2.10\""));
	}

	@Test
	public void snmpSavesDestinationsUpToBlankRow() throws Exception {
		String page = Sessions.resume(wiz, "alarming.SNMPConfig");
		// The first destination has no value attribute, so nothing is saved yet.
		assertTrue(page, page.contains("name=\"trapDestinationIP1\" size=\"16\">"));

		wiz.follow(wiz.next("trapDestinationIP1", "192.0.2.10", "trapDestinationCommName1", "public",
				"trapDestinationEnabled1", "yes",
				"trapDestinationIP2", "198.51.100.20", "trapDestinationCommName2", "private",
				"trapDestinationIP3", "", "trapDestinationCommName3", "ignored",
				"snmpenabled", "yes"));
		assertTrue(wiz.get("aiw?pageType=header").contains("anchor=finish.Password"));

		page = wiz.back();
		assertTrue(page, page.contains("value=\"192.0.2.10\"") && page.contains("value=\"198.51.100.20\""));
		assertTrue(page, page.contains("name=\"trapDestinationEnabled1\" value=\"yes\" checked"));
		assertFalse(page, page.contains("name=\"trapDestinationEnabled2\" value=\"yes\" checked"));
		// Row 3 has a blank IP, so the test expects that row to be left out, community name
		// included.
		assertFalse(page, page.contains("ignored"));
		assertTrue(page, page.contains("name=\"snmpenabled\" value=\"yes\" checked"));
	}
}
