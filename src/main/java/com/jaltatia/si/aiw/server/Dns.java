package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.DNSInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Builds the DNS page from session values or the DNS interface: name servers, domain name, search
 * domains and, except on S8300, the DHCP checkbox.
 */
public class Dns implements PageViewInterface, ServerConstants {

	public static final String TEMPLATE = "server.Dns";

	public static final String SERVER_DNS_NAMESERVERS = "nameservers";
	public static final String SERVER_DNS_DOMAINNAME = "domainname";
	public static final String SERVER_DNS_SEARCHDOMAINS = "searchdomains";

	// Number of DNS nameservers/ip addresses
	public static final int IP_NUM = 3;
	public static final int SEARCH_NUM = 5;
	public static final String CHECKED = "checked";
	public static final String EMPTY = "";
	public static final String NO = "no";
	public static final String YES = "yes";

	public static final String DHCP = "dhcp";
	public static final String V_DHCP = "Dhcp";

	public String process(SessionManager sessMgr, HttpServletRequest req,
			Context vCtx) {
		sessMgr.getLogger();

		Vector name_servers = new Vector(); // IP addresses
		String domain_name = null; // domiain names
		Vector search_domains = new Vector();
		String readIP;

		try {
			// A failed save is only logged, and the page is still rendered.
			sessMgr.setMajorStepStatus(TEMPLATE, 1);
			sessMgr.setSubstepStatus(TEMPLATE, 1);
			sessMgr.setGroup("OPTIONAL");
			sessMgr.save();
		} // try & save main part
		catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}

		// activate back and continue button
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);

		// Create the DNS interface
		DNSInterface svrIf = (DNSInterface) (sessMgr.getInterfaceFactory()
				.createServerInterface("DNS"));

		// Check to see if the user hit the back button
		readIP = sessMgr.getAttribute("DisplayCurrIP"); // used to read
																	// ip from
																	// xml if
																	// not null

		// If it's the first time the page is visited or user has hit the back
		// button, collect the IP/hostname info from API
		// if DomainName is null, collect it from API

		String tmp = null;
		// Collect the Name Servers IP Address
		for (int i = 0; i < IP_NUM; i++) {
			tmp = null;
			// When DisplayCurrIP is set, session values are skipped, so the first pass falls
			// through to the interface.
			if (readIP == null)
				tmp = sessMgr
						.getAttribute("server.IpAddress" + i);

			if (tmp != null)
				name_servers.add(tmp);
			else {
				// The first missing session slot ends the loop. The list is replaced by the
				// interface values only when DisplayCurrIP is set; otherwise the values collected
				// so far are kept.
				if (svrIf != null && readIP != null)
					name_servers = svrIf.getDNSNameServers();

				// Pads the list to IP_NUM entries, e.g. 1 value gives 2 empty strings. A longer
				// list gets no padding and is not trimmed.
				int extra_values = IP_NUM - name_servers.size();
				for (int j = 0; j < extra_values; j++)
					name_servers.add(EMPTY);
				break;
			}
		} // for

		// Collect the domain name
		domain_name = sessMgr
				.getAttribute("server.DomainName");
		// Unlike the lists, the domain name is taken from the session even when DisplayCurrIP is
		// set. The interface is used only when the session has none.
		if (domain_name == null)
			domain_name = (svrIf != null ? svrIf.getDNSDomain() : EMPTY);

		// Collect the search domains
		tmp = null;
		for (int i = 0; i < SEARCH_NUM; i++) {
			String tmp1 = null;
			if (readIP == null)
				tmp1 = sessMgr.getAttribute("server.SearchOrder" + i);

			if (tmp1 != null)
				search_domains.add(tmp1);
			else {
				if (svrIf != null && readIP != null)
					search_domains = svrIf.getDNSSearchDomains();
				
				// Same padding as the name servers, e.g. 2 domains gives 3 empty strings.
				int extra_values = SEARCH_NUM - search_domains.size();
				for (int j = 0; j < extra_values; j++)
					search_domains.add(EMPTY);
				break;
			}
		} // for

		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		vCtx.put(SERVER_DNS_NAMESERVERS, name_servers);
		vCtx.put(SERVER_DNS_DOMAINNAME, domain_name);
		vCtx.put(SERVER_DNS_SEARCHDOMAINS, search_domains);

		// A session value of "yes" or "no" takes precedence over the interface, and only an exact
		// "yes" checks the box.
		if (!sessMgr.isS8300()) {
			tmp = sessMgr.getAttribute("server.Dhcp.dhcp");
			if (tmp == null) {
				if (svrIf != null && svrIf.getDhcp())
					tmp = YES;
				else
					tmp = NO;
			}

			if (tmp.equals(YES))
				vCtx.put(V_DHCP, CHECKED);
			else
				vCtx.put(V_DHCP, EMPTY);
		}

		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}

}
