/*
 * Drives the setup wizard from its start to the server identity page and checks that page and the
 * four Ethernet port pages that can follow it. Each test uses walkToSrvIdentity to reach the
 * identity page, then assign to continue with one interface set for each port. Of Control Network
 * A, Services Port, Corporate LAN and Processor Ethernet, the first one that is assigned decides
 * the page shown next. The tests post with a required field left out and expect the missing-value
 * message. They then go back, post complete values, check where the wizard goes, and go back once
 * more to see the stored values filled in.
 */
package com.jaltatia.si.aiw.server;

import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Walks;
import com.jaltatia.si.aiw.WizardServer;
import org.junit.Rule;
import org.junit.Test;

/**
 * Server identity and the Ethernet port pages the PC simulation (S8500-class main server) is sent
 * to, each reached from the start with the interfaces assigned so that its page comes first.
 */
public class ServerIdentityTest {
	/**
	 * Error text the wizard shows when a posted page lacks a required field; every rejection test
	 * in this class matches it.
	 */
	private static final String MISSING = "A required value of the page is missing.";
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Test
	public void srvIdentityRejectsMissingInterfaceThenStoresNamesAndPortsAndGoesToCtrlNetA() throws Exception {
		String page = walkToSrvIdentity();
		// Some select on the page has eth3 preselected, so this only proves that eth3 is offered
		// somewhere.
		assertTrue(page, page.contains("name=\"peField\"") && page.contains("<option value=\"3\" selected>eth3"));
		// Cutting from peField to its first closing select tag keeps the next check inside that
		// one select, so the UNUSED default checked there belongs to Processor Ethernet.
		String pe = page.substring(page.indexOf("name=\"peField\""));
		assertTrue(pe, pe.substring(0, pe.indexOf("</select>")).contains("<option value=\"UNUSED\" selected>"));

		// The fields are name/value pairs; peField is left out, and that absence is what causes
		// the rejection.
		String error = wiz.follow(wiz.next("srv1", "cm-main", "srv1ID", "7", "cna", "0", "servPort", "1", "cnb", "UNUSED", "corpLAN", "2"));
		assertTrue(error, error.contains(MISSING));

		wiz.back();
		// With cna set to "0", Control Network A comes first, ahead of the other assigned ports.
		String ctrlNetA = assign("0", "1", "2", "3");
		assertTrue(ctrlNetA, ctrlNetA.contains("Control Network A") && ctrlNetA.contains("eth0"));
		// Going back from Control Network A returns to the identity page with the posted name, ID
		// and Corporate LAN choice kept.
		String stored = wiz.back();
		assertTrue(stored, stored.contains("value=\"cm-main\"") && stored.contains("value=\"7\"")
				&& stored.contains("<option value=\"2\" selected>eth2"));
	}

	@Test
	public void ctrlNetARejectsMissingSubnetThenStoresSettingsAndGoesToOptionalWhenNoOtherPortIsUsed() throws Exception {
		walkToSrvIdentity();
		// Only Control Network A is in use, so no other port page follows it.
		assign("0", "UNUSED", "UNUSED", "UNUSED");

		// The subnet field is left out.
		String error = wiz.follow(wiz.next("srv1", "192.168.10.5", "speed", "100F"));
		assertTrue(error, error.contains(MISSING));

		wiz.back();
		wiz.follow(wiz.next("srv1", "192.168.10.5", "subnet", "255.255.255.0", "speed", "100F", "tagging", "yes"));
		// The left panel marks the current step as status1, so this shows the wizard skipped all
		// port pages and went to Optional Services.
		assertTrue(wiz.get("aiw?pageType=leftPanel").contains("status1\">Optional Services"));
		String stored = wiz.back();
		assertTrue(stored, stored.contains("value=\"192.168.10.5\"") && stored.contains("value=\"255.255.255.0\"")
				&& stored.contains("value=\"100F\" selected") && stored.contains("value=\"yes\" checked"));
	}

	@Test
	public void servPortShowsItsInterfaceAndGoesToCorpLAN() throws Exception {
		walkToSrvIdentity();
		// Control Network A is unused, so Services Port comes first and eth1 is named on it.
		String servPort = assign("UNUSED", "1", "2", "3");
		assertTrue(servPort, servPort.contains("Services Port") && servPort.contains("eth1"));

		// A post with no fields is enough to leave Services Port; Corporate LAN follows because
		// corpLAN is "2".
		String corpLAN = wiz.follow(wiz.next());
		assertTrue(corpLAN, corpLAN.contains("name=\"gateway\"") && corpLAN.contains("eth2"));
	}

	@Test
	public void corpLANRejectsMissingGatewayThenStoresSettingsAndGoesToProcessorEthernet() throws Exception {
		walkToSrvIdentity();
		String corpLAN = assign("UNUSED", "UNUSED", "2", "3");
		assertTrue(corpLAN, corpLAN.contains("name=\"gateway\""));

		// The gateway field is left out.
		String error = wiz.follow(wiz.next("srv1", "10.1.1.20", "subnet", "255.255.0.0", "speed", "AUTO"));
		assertTrue(error, error.contains(MISSING));

		wiz.back();
		// Processor Ethernet follows because peField is "3".
		String pe = wiz.follow(wiz.next("srv1", "10.1.1.20", "gateway", "10.1.1.254", "subnet", "255.255.0.0", "speed", "AUTO"));
		assertTrue(pe, pe.contains("Processor Ethernet") && pe.contains("eth3"));
		String stored = wiz.back();
		assertTrue(stored, stored.contains("value=\"10.1.1.20\"") && stored.contains("value=\"10.1.1.254\"")
				&& stored.contains("value=\"255.255.0.0\"") && stored.contains("value=\"AUTO\" selected"));
	}

	@Test
	public void processorEthernetRejectsMissingSpeedThenStoresSettingsAndGoesToOptional() throws Exception {
		walkToSrvIdentity();
		// Processor Ethernet is the only port assigned, so its page comes straight after identity.
		String pe = assign("UNUSED", "UNUSED", "UNUSED", "3");
		assertTrue(pe, pe.contains("name=\"subnet\"") && pe.contains("eth3"));

		// The speed field is left out.
		String error = wiz.follow(wiz.next("srv1", "172.16.0.9", "subnet", "255.255.255.128"));
		assertTrue(error, error.contains(MISSING));

		wiz.back();
		// No port page is left after Processor Ethernet, so the wizard moves on to Optional
		// Services.
		wiz.follow(wiz.next("srv1", "172.16.0.9", "subnet", "255.255.255.128", "speed", "1000F"));
		assertTrue(wiz.get("aiw?pageType=leftPanel").contains("status1\">Optional Services"));
		String stored = wiz.back();
		assertTrue(stored, stored.contains("value=\"172.16.0.9\"") && stored.contains("value=\"255.255.255.128\"")
				&& stored.contains("value=\"1000F\" selected"));
	}

	/** Continue on the server identity page with these interfaces (Control Network B unused); returns the page reached. */
	private String assign(String cna, String servPort, String corpLAN, String pe) throws Exception {
		// Control Network B is always posted as UNUSED, so only the four arguments decide which
		// port page follows.
		return wiz.follow(wiz.next("srv1", "cm-main", "srv1ID", "7", "cna", cna, "servPort", servPort,
				"cnb", "UNUSED", "corpLAN", corpLAN, "peField", pe));
	}

	/**
	 * From the start to the server identity page: Overview, Auto Discovery, EPW import skipped, main
	 * server role, checklist, current date/time kept, product ID kept.
	 */
	private String walkToSrvIdentity() throws Exception {
		// Ends on the date/time page.
		Walks.toTime(wiz);
		// Keeping the current time leads to the product ID page.
		wiz.follow(wiz.next("radiobutton", "use_current"));
		// Continuing with no fields leaves the product IDs unchanged and reaches server identity.
		return wiz.follow(wiz.next());
	}
}
