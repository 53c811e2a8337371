/*
 * Resumes a main server saved at a page of the optional services and drives each service page
 * through its form, its validation error, its progress page and the configuration commit. Back is
 * then used to check that the typed values were kept. Every session is seeded with SERVER_ROLE
 * main and four Ethernet interfaces at the server identity, and a test may add more attributes. A
 * commit is recognised by the COMMITTED text on the progress page and by Software Update becoming
 * the active step in the left panel.
 */
package com.jaltatia.si.aiw.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Sessions;
import com.jaltatia.si.aiw.WizardServer;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;

/**
 * Optional services of the server step on the PC simulation (S8500-class main server): a new visit
 * resumes a main server that stopped at the optional services, after its server identity
 * (4 Ethernet interfaces), and goes through the chosen services to the configuration commit.
 */
public class OptionalServicesTest {
	/**
	 * Text on the progress page once the configuration commit has succeeded.
	 */
	private static final String COMMITTED = "Successfully configured the Media Server!";
	/**
	 * Left-panel marker showing Software Update as the current step after the commit.
	 */
	private static final String SOFTWARE_UPDATE = "status1\">Software Update";

	@Rule
	public final WizardServer wiz = new WizardServer();

	@Test
	public void optionalKeepsTheChoiceAndWithNothingChosenCommitsAndGoesToSoftwareUpdate() throws Exception {
		String optional = resumeAt("server.Optional");
		assertTrue(optional, optional.contains("name=\"ups\"") && optional.contains("name=\"ntp\"")
				&& optional.contains("name=\"rmb\""));
		// The Ethernet switch and static routes choices are not offered on this platform.
		assertFalse(optional, optional.contains("name=\"ethSwt\"") || optional.contains("name=\"routes\""));

		String dns = wiz.follow(wiz.next("dns", "yes"));
		assertTrue(dns, dns.contains("name=\"domainName\""));
		// Back keeps the dns choice and leaves ups unchosen.
		optional = wiz.back();
		assertTrue(optional, optional.contains("name=\"dns\" value=\"yes\" checked"));
		assertFalse(optional, optional.contains("name=\"ups\" value=\"yes\" checked"));

		// No fields are posted, so no service is chosen and the progress page goes straight to the
		// commit.
		String progress = wiz.next();
		assertTrue(progress, progress.contains("Configuring the Media Server...") && progress.contains(COMMITTED));
		wiz.follow(progress);
		assertTrue(steps(), steps().contains(SOFTWARE_UPDATE));
	}

	@Test
	public void commitStopsWhenTheEthernetInterfacesChangedSinceTheServerIdentity() throws Exception {
		// server.SrvIdentity.ports is appended as 2 after the seeded 4, and the commit is expected
		// to refuse to go on with the error below.
		resumeAt("server.Optional", "server.SrvIdentity.ports", "2");
		String error = wiz.follow(wiz.next());
		assertTrue(error, error.contains("The number of Ethernet interfaces changed since the server identity was entered."));
		assertTrue(wiz.back().contains("name=\"ups\""));
	}

	@Test
	public void upsRejectsAMissingFieldThenStoresTypedValuesAndGoesOnToTheNextChosenService() throws Exception {
		resumeAt("server.Optional");
		// Both ups and inads are chosen, so after the UPS page the wizard moves on to INADS
		// instead of committing.
		String ups = wiz.follow(wiz.next("ups", "yes", "inads", "yes"));
		assertTrue(ups, ups.contains("name=\"ip1\" value=\"\"") && ups.contains("name=\"snmpWrite1\""));

		// Only ip1 is posted, so the SNMP community fields stay empty.
		String error = wiz.follow(wiz.next("ip1", "192.0.2.10"));
		assertTrue(error, error.contains("A required value of the page is missing."));
		wiz.back();

		String progress = wiz.next("ip1", "192.0.2.10", "snmpRead1", "upsRead", "snmpWrite1", "upsWrite");
		assertTrue(progress, progress.contains("UPS Configuration Status") && progress.contains("Saving complete!"));
		// The UPS progress page only saves; the commit waits until the last chosen service.
		assertFalse(progress, progress.contains("Configuring the Media Server"));
		String inads = wiz.follow(progress);
		assertTrue(inads, inads.contains("name=\"ip_address\""));

		ups = wiz.back();
		assertTrue(ups, ups.contains("value=\"192.0.2.10\"") && ups.contains("value=\"upsRead\"")
				&& ups.contains("value=\"upsWrite\""));
	}

	@Test
	public void dnsStoresTwoNameServersAndSearchDomainsThenCommits() throws Exception {
		resumeAt("server.Optional");
		String dns = wiz.follow(wiz.next("dns", "yes"));
		assertTrue(dns, dns.contains("name=\"ipAddress3\"") && dns.contains("name=\"search5\"")
				&& dns.contains("name=\"dhcp\""));

		// The empty fields (the third name server and search3 to search5) are accepted.
		String progress = wiz.next("ipAddress1", "192.0.2.53", "ipAddress2", "198.51.100.53", "ipAddress3", "",
				"domainName", "example.com", "search1", "example.com", "search2", "lab.example.com",
				"search3", "", "search4", "", "search5", "");
		assertTrue(progress, progress.contains(COMMITTED));
		wiz.follow(progress);
		assertTrue(steps(), steps().contains(SOFTWARE_UPDATE));

		dns = wiz.back();
		assertTrue(dns, dns.contains("name=\"ipAddress1\" value=\"192.0.2.53\"")
				&& dns.contains("name=\"ipAddress2\" value=\"198.51.100.53\"")
				&& dns.contains("name=\"domainName\" value=\"example.com\"")
				&& dns.contains("name=\"search2\" value=\"lab.example.com\""));
		// The dhcp box was not posted, so it is shown without checked.
		assertTrue(dns, dns.contains("name=\"dhcp\" value=\"yes\" >"));
	}

	@Test
	public void ntpWithExternalServersRejectsAKeysFileNotGivenThenStoresTwoServersAndCommits() throws Exception {
		resumeAt("server.Optional");
		String ntp = wiz.follow(wiz.next("ntp", "yes"));
		assertTrue(ntp, ntp.contains("name=\"ntp_choice\" value=\"2\""));
		String details = wiz.follow(wiz.next("ntp_choice", "2"));
		assertTrue(details, details.contains("name=\"primary\"") && details.contains("name=\"browse\""));

		// install_choice 1 with no keys file in the browse part is refused.
		String error = wiz.follow(wiz.postFile(ntpDetails("1"), "browse", "", new byte[0]));
		assertTrue(error, error.contains("The NTP settings could not be saved."));
		wiz.back();

		// install_choice 0 needs no file, so the same empty part saves and commits.
		String progress = wiz.postFile(ntpDetails("0"), "browse", "", new byte[0]);
		assertTrue(progress, progress.contains(COMMITTED));
		wiz.follow(progress);
		assertTrue(steps(), steps().contains(SOFTWARE_UPDATE));

		details = wiz.back();
		// Back shows the stored servers, the secondary's trust value 2 and issupport NO checked.
		assertTrue(details, details.contains("name=\"primary\" value=\"192.0.2.123\"")
				&& details.contains("name=\"secondary\" value=\"198.51.100.123\"")
				&& details.contains("name=\"sec_trusted\" size=\"8\" value=\"2\"")
				&& details.contains("value=\"NO\" checked"));
	}

	@Test
	public void inadsStoresTheDialUpAddressThenCommits() throws Exception {
		resumeAt("server.Optional");
		String inads = wiz.follow(wiz.next("inads", "yes"));
		assertTrue(inads, inads.contains("name=\"ip_address\" value=\"\""));

		String progress = wiz.next("ip_address", "192.0.2.77");
		assertTrue(progress, progress.contains(COMMITTED));
		wiz.follow(progress);
		assertTrue(steps(), steps().contains(SOFTWARE_UPDATE));
		assertTrue(wiz.back().contains("name=\"ip_address\" value=\"192.0.2.77\""));
	}

	@Test
	public void rmbIsReadAndShownThenContinueCommits() throws Exception {
		resumeAt("server.Optional");
		// Choosing rmb returns a page that reads the board; following it shows the board page with
		// detected No.
		String load = wiz.next("rmb", "yes");
		String rmb = wiz.follow(load);
		assertTrue(rmb, rmb.contains("Remote Maintenance Board") && rmb.contains("id=\"detected\">No<"));

		String progress = wiz.next();
		assertTrue(progress, progress.contains(COMMITTED));
		wiz.follow(progress);
		assertTrue(steps(), steps().contains(SOFTWARE_UPDATE));
	}

	/** Static routes are offered on S8700 only; the page is resumed as such a server leaves it. */
	@Test
	public void staticRoutesStoresTwoRoutesThenCommits() throws Exception {
		// max_step 5 and server.routes_selected yes put the session where an S8700 leaves the
		// routes page; its form has nine rows.
		String routes = resumeAt("server.StaticRoutes", "max_step", "5", "server.routes_selected", "yes");
		assertTrue(routes, routes.contains("name=\"ip9\"") && routes.contains("name=\"eth9\""));

		String[] fields = { "ip1", "192.0.2.0", "mask1", "255.255.255.0", "gateway1", "198.51.100.1", "eth1", "eth0",
				"ip2", "203.0.113.0", "mask2", "255.255.255.128", "gateway2", "198.51.100.2", "eth2", "eth1" };
		// The form's 9 rows of ip, mask, gateway and eth, each posted as a name and a value, need
		// 9 * 8 = 72 entries. fields fills indices 0 to 15 with rows 1 and 2.
		String[] all = Arrays.copyOf(fields, 9 * 8);
		// Rows 3 to 9 are posted empty: 7 rows of 8 entries from index 16 fill the array to 16 +
		// 56 = 72.
		for (int r = 3, i = fields.length; r <= 9; r++) {
			for (String f : new String[] { "ip", "mask", "gateway", "eth" }) {
				all[i++] = f + r;
				all[i++] = "";
			}
		}
		String progress = wiz.next(all);
		assertTrue(progress, progress.contains("Static routes saved.") && progress.contains(COMMITTED));
		wiz.follow(progress);
		assertTrue(steps(), steps().contains(SOFTWARE_UPDATE));

		routes = wiz.back();
		assertTrue(routes, routes.contains("name=\"ip1\" value=\"192.0.2.0\"")
				&& routes.contains("name=\"gateway2\" value=\"198.51.100.2\"")
				&& routes.contains("name=\"mask2\" value=\"255.255.255.128\""));
		// The eth selects of rows 1 and 2 keep eth0 and eth1.
		assertTrue(routes, routes.contains("value=\"eth0\" selected") && routes.contains("value=\"eth1\" selected"));
	}

	/**
	 * A main server that stopped at page after the server identity (4 Ethernet interfaces): a new
	 * visit continues on the Overview and resumes there.
	 */
	private String resumeAt(String page, String... attributes) throws IOException {
		// The seeded attributes come first and the caller's follow them, so a caller can give a
		// second value for a seeded key, as the Ethernet test does with ports.
		String[] seeded = { "SERVER_ROLE", "main", "server.SrvIdentity.ports", "4" };
		String[] all = Arrays.copyOf(seeded, seeded.length + attributes.length);
		System.arraycopy(attributes, 0, all, seeded.length, attributes.length);
		return Sessions.resume(wiz, page, all);
	}

	/** The action URL NtpDetails' multipart form posts to. */
	private static String ntpDetails(String installChoice) {
		// sup_trusted is the URL-encoded value "1 2"; tertiary and ter_trusted are posted empty.
		return "aiw?pageType=primary&navigation=continue&install_choice=" + installChoice
				+ "&primary=192.0.2.123&secondary=198.51.100.123&tertiary=&pri_trusted=1&sec_trusted=2&ter_trusted="
				+ "&issupport=NO&sup_trusted=1%202&sup_requested=1&sup_control=2";
	}


	/**
	 * The current left panel, where the tests read which step is active.
	 */
	private String steps() throws IOException {
		return wiz.get("aiw?pageType=leftPanel");
	}
}
