package com.jaltatia.si.aiw.server;

import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Sessions;
import com.jaltatia.si.aiw.WizardServer;
import org.junit.After;
import org.junit.Test;

/**
 * The server pages of the S8700, S8300 and LSP/ESS paths, which the S8500-class PC simulation does
 * not reach from the start. Each is resumed from a saved session whose last page it was.
 */
public class OtherPlatformPagesTest {
	private WizardServer wiz;

	/** page, saved attributes, fields of its form, text the form shows, fields posted, progress title, next choice */
	private static final Object[][] PAGES = {
		{ "server.SelectConfig", a(), a("srvNum", "choice", "ctrlCMSubnet", "lanCMSubnet"), "<option value=\"1\" selected>",
			a("srvNum", "2", "choice", "copy"), "Configure/Copy Server Status", "1" },
		{ "server.SrvDup", a("server.SrvDup.choice", "sw"), a("choice"), "value=\"sw\" checked",
			a("choice", "hw"), "Server Duplication Status", "0" },
		{ "server.CopySrvInfo", a("server.SelectConfig.srvNum", "1", "server.SelectConfig.ctrlCMSubnet", "no",
				"server.SelectConfig.lanCMSubnet", "no"), a("ethNum", "thisSrv", "dupSrv", "subnet"), "<option value=\"2\" selected>",
			a("ethNum", "2", "thisSrv", "192.0.2.1", "dupSrv", "192.0.2.2", "subnet", "255.255.255.0"), "Server configuration copied.", "0" },
		{ "server.DupLink", a("server.DupLink.srv1", "192.0.2.11"), a("srv1", "srv2", "subnet", "speed"), "value=\"192.0.2.11\"",
			a("srv1", "192.0.2.11", "srv2", "192.0.2.12", "subnet", "255.255.255.0", "speed", "1000F"), "Duplication Link Status", "0" },
		{ "server.CtrlNetB", a("server.CNB.srv1", "192.0.2.21"), a("srv1", "subnet", "speed", "tagging"), "value=\"192.0.2.21\"",
			a("srv1", "192.0.2.21", "subnet", "255.255.255.0", "speed", "AUTO"), "Control Network B Status", "2" },
		{ "server.IpAddresses", a("server.ip", "192.0.2.31"), a("hostname", "IP1", "gatewayIP1", "SubnetMask1"), "value=\"192.0.2.31\"",
			a("hostname", "s8300", "IP1", "192.0.2.31", "gatewayIP1", "192.0.2.254", "SubnetMask1", "255.255.255.0"),
			"Media Server IP Addresses Status", "0" },
		{ "server.PrimaryControllerIP", a("SERVER_ROLE", "lsp", "server.registerIP", "192.0.2.41"),
			a("role", "regIP", "syncIP1", "syncIP2", "altSyncIP1", "altSyncIP2"), "value=\"192.0.2.41\"",
			a("role", "duplex", "regIP", "192.0.2.41", "syncIP1", "192.0.2.42", "syncIP2", "192.0.2.43"), "LSP Controller Status", "0" },
	};

	private static String[] a(String... s) {
		return s;
	}

	@After
	public void stop() throws Exception {
		if (wiz != null) wiz.stop();
	}

	/** Saves a session (the port identity SrvIdentity stores, plus the page's own attributes) that left off at the page, then resumes there. */
	private String resumeAt(String page, String[] attrs) throws Exception {
		String[] ports = { "cna", "0", "servPort", "1", "dupLink", "2", "cnb", "3", "corpLAN", "UNUSED", "pe", "0" };
		String[] all = new String[ports.length + attrs.length];
		for (int i = 0; i < ports.length; i += 2) {
			all[i] = "server.SrvIdentity." + ports[i];
			all[i + 1] = ports[i + 1];
		}
		System.arraycopy(attrs, 0, all, ports.length, attrs.length);
		return Sessions.resume(wiz, page, all);
	}

	@Test
	public void controlNetworkBSharingItsPortWithCnaAndPeSaysSo() throws Exception {
		wiz = new WizardServer().start();
		String page = resumeAt("server.CtrlNetB", a("server.SrvIdentity.cna", "3", "server.SrvIdentity.pe", "3"));
		assertTrue(page, page.contains("shared with Control Network A and the Processor Ethernet"));
	}

	@Test
	public void eachPageResumesShowsItsFormRejectsMissingInputAndContinuesToItsProgress() throws Exception {
		for (Object[] c : PAGES) {
			String name = (String) c[0];
			String[] fields = (String[]) c[2];
			wiz = new WizardServer().start();
			String page = resumeAt(name, (String[]) c[1]);
			for (String f : fields) assertTrue(name + ": " + page, page.contains("name=\"" + f + "\""));
			assertTrue(name + ": " + page, page.contains((String) c[3]));

			// IpAddressesProgress fails only when the server rejects the save, which the PC simulation never does
			if (!name.equals("server.IpAddresses")) {
				String error = wiz.follow(wiz.next());
				assertTrue(name + ": " + error, error.contains("A required value of the page is missing."));
				page = wiz.back();
				assertTrue(name + ": " + page, page.contains("name=\"" + fields[0] + "\""));
			}

			String progress = wiz.next((String[]) c[4]);
			assertTrue(name + ": " + progress, progress.contains((String) c[5]));
			assertTrue(name + ": " + progress, progress.contains("choice=" + c[6] + "'"));
			wiz.stop();
			wiz = null;
		}
	}
}
