/*
 * Checks the wizard's date/time page and the product ID page that follows it, both reached through
 * Walks.toTime. Each test first posts a page with a required value missing and expects an error.
 * It then goes back and posts valid values. wiz.next returns the progress page of the change,
 * which is checked and then followed to the next page. Results are verified through the progress
 * text, the install log and the left panel's current step.
 */
package com.jaltatia.si.aiw.server;

import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Walks;
import com.jaltatia.si.aiw.WizardServer;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;

/** Date/time and product ID pages, reached from the start as on the PC simulation (S8500-class main server). */
public class TimeProductIdTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Test
	public void timeRejectsEmptyDateThenSetsTypedDateAndGoesToProductId() throws Exception {
		String time = Walks.toTime(wiz);
		// Captures the value of the first preselected option, taken as the current time zone, so
		// that later posts send a valid zone and only the date and time vary.
		Matcher zone = Pattern.compile("<option value=\"([^\"]*)\" selected>").matcher(time);
		assertTrue(time, time.contains("name=\"date\"") && zone.find());

		// An empty date and time with "other" selected cannot be applied.
		String error = wiz.follow(wiz.next("radiobutton", "other", "date", "", "time", "", "timezone", zone.group(1)));
		assertTrue(error, error.contains("The date, time or time zone could not be set."));

		assertTrue(wiz.back().contains("name=\"date\""));
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.JULY, 15, 12, 0);
		// The date and time are formatted in the default locale's short style, and the progress
		// page must echo the year set above.
		String progress = wiz.next("radiobutton", "other",
				"date", DateFormat.getDateInstance(DateFormat.SHORT).format(c.getTime()),
				"time", DateFormat.getTimeInstance(DateFormat.SHORT).format(c.getTime()),
				"timezone", zone.group(1));
		assertTrue(progress, progress.contains("Setting server time/time zone to") && progress.contains("2024")
				&& progress.contains("Done!"));
		String productId = wiz.follow(progress);
		// The product ID page offers the overWrite box and shows the current ID 1000000000.
		assertTrue(productId, productId.contains("name=\"overWrite\"") && productId.contains("1000000000"));
	}

	@Test
	public void productIdRejectsCheckedBoxWithoutIdThenChangesBothIdsAndGoesToServerIdentity() throws Exception {
		Walks.toTime(wiz);
		String productId = wiz.follow(wiz.next("radiobutton", "use_current"));
		assertTrue(productId, productId.contains("name=\"idRmb\""));

		// Checking overWrite without giving an id is rejected.
		String error = wiz.follow(wiz.next("overWrite", "yes"));
		assertTrue(error, error.contains("A required value of the page is missing."));

		wiz.back();
		String progress = wiz.next("overWrite", "yes", "id", "1234567890", "overWriteRmb", "yes", "idRmb", "5555555555");
		assertTrue(progress, progress.contains("Product ID of the server changed.")
				&& progress.contains("Product ID of the RMB changed."));
		// Both IDs must also be recorded in the install log.
		String log = wiz.installLog();
		assertTrue(log, log.contains("Media Server Product ID: 1234567890") && log.contains("RMB Product ID: 5555555555"));
		wiz.follow(progress);
		assertTrue(wiz.get("aiw?pageType=leftPanel").contains("status1\">Server Identity"));
	}

}
