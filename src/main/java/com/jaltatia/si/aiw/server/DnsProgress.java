/*
 * Handles the DNS form submission by comparing the posted nameservers, domain name, search domains
 * and DHCP flag with the values the DNS interface currently reports, and recording each difference
 * in a syslog buffer. It then writes the posted values to the interface and copies them into the
 * session keys the Dns page reads back, and saves them. The next wizard step is chosen from the
 * optional-service flags in the session. When no flag is set, it checks the ethernet port count on
 * S8500, drops the saved profile and commits the server configuration. Failures flush the buffer
 * marked "f", set a last-error code and redirect to "5".
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.DNSInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class DnsProgress extends ProgressBase implements PageViewInterface,	ServerConstants {

	private static final String TITLE = "DNS Configuration Status";
	private static final String TITLE1 = "Media Server Configuration Status";
	private static final String IP_ADDRESS = "ipAddress";
	private static final String DOM_NAME = "domainName";
	private static final String SEARCH = "search";

	public static final int IP_NUM = 3;
	public static final int SEARCH_NUM = 5;
	
	public static final String EMPTY = "";
	
	private static final String L_ERR_ETHPORTS = "Session Manager contains NULL data for optional services selected !!!";
	
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
		// Integer.parseInt throws NumberFormatException when "max_step" is missing or not numeric,
		// and a value of 2 selects the wider media-server title.
		int maxStep = Integer.parseInt(sessMgr.getAttribute("max_step"));
		if (maxStep==2) {
			setTitle(TITLE1); 
		} else {
			setTitle(TITLE);
		}
		
		// Go to init method for setting up JSP variable
		if (!init(sessMgr, vCtx))
			return null;
		
		output("Saving DNS information...");
		// Variables
		Vector name_servers = new Vector(); // IP addresses
		Vector search_domains = new Vector();

		String DomainName = sessMgr.getPostParameter(DOM_NAME);
		// The checkbox parameter is absent when unchecked, so dhcp is null here and is turned into
		// "no" before it is compared or stored.
		String dhcp = sessMgr.getPostParameter("dhcp");
		
		// If the factory returns null, the first interface call inside the try throws
		// NullPointerException, which is caught and reported as error 22100.
		DNSInterface svrIf = (DNSInterface)sessMgr.getInterfaceFactory().createServerInterface("DNS");

		String PageTitle = "Media Server - DNS"; // TITLE without HTML tag
		AiwSyslog g = new AiwSyslog();
		// Each entry in entireLog begins on its own line with this prefix, which is built from the
		// request followed by the page title.
		String logLine = g.getSyslogFormat(sessMgr, req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		
		String ip = null, domain = null;
		Vector nameServer = new Vector();
		Vector searchDomains = new Vector();

		entireLog.append(logLine);
		
		AiwSyslog.setPageTitle(logLine);

		// Only NullPointerException is caught here. When it is thrown, the session attributes
		// below are left unchanged.
		try {
			// Collect IP Address
			nameServer = svrIf.getDNSNameServers();
			
			// The list is padded to IP_NUM so that get(i-1) below stays in range. For example, one
			// configured server gets two "" entries added, and any servers past the third are
			// never read.
			int extra_values = IP_NUM - nameServer.size();
			for (int j = 0; j < extra_values; j++)
				nameServer.add(EMPTY);
			
			// Form fields are numbered from 1 and log labels from 0, so ipAddress2 is logged as
			// "DNS SRV1".
			for (int i = 1; i <= IP_NUM; i++) {
				ip = sessMgr.getPostParameter(IP_ADDRESS + i);
				// A null entry counts as empty, so an empty posted field for an unset server adds
				// no log entry. A missing field (null) never equals a string and is always logged.
				tmpStr = (String)(nameServer.get(i-1)) == null ? EMPTY
						: (String)(nameServer.get(i-1));
				if (!tmpStr.equals(ip)) {
					tmpStr = " | DNS SRV" + (i - 1) + " | " + ip;
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				
				// The raw posted value is stored and may be null. It is what gets written to the
				// interface and the session.
				name_servers.add(sessMgr.getPostParameter(IP_ADDRESS + i));
			}
			
			// Domain Name
			tmpStr = svrIf.getDNSDomain() == null ? EMPTY
					: svrIf.getDNSDomain();
			if (!tmpStr.equals(DomainName)) {
				tmpStr = " | Domain Name | " + DomainName;
				entireLog.append("\n" + logLine).append(tmpStr);
			}
			
			// Domain Search Order
			searchDomains = svrIf.getDNSSearchDomains();
			
			// The same padding as for nameservers keeps get(i-1) in range for all five search
			// fields.
			extra_values = SEARCH_NUM - searchDomains.size();
			for (int j = 0; j < extra_values; j++)
				searchDomains.add(EMPTY);
			
			for (int i = 1; i <= SEARCH_NUM; i++) {
				domain = sessMgr.getPostParameter(SEARCH + i);
				tmpStr = (String)(searchDomains.get(i-1)) == null ? EMPTY
						: (String)(searchDomains.get(i-1));
				if (!tmpStr.equals(domain)) {
					tmpStr = " | DNS SEARCH" + (i - 1) + " | " + domain;
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				
				search_domains.add(sessMgr.getPostParameter(SEARCH + i));
			}
			
			// IPSI
			if (dhcp == null)
				dhcp = "no";
			
			// The current DHCP state is mapped to "no" or "yes" so that a log entry is added only
			// when the posted choice differs from it.
			tmpStr = !svrIf.getDhcp() ? "no" : "yes";
			if (dhcp.equals("no")) {
				if (!tmpStr.equals(dhcp)) {
					tmpStr = " | DHCP | uncheck";
					entireLog.append("\n" + logLine).append(tmpStr);
				}
			} else {
				if (!tmpStr.equals(dhcp)) {
					tmpStr = " | DHCP | check";
					entireLog.append("\n" + logLine).append(tmpStr);
				}
			}
			
			// This closing entry is appended on both this path and the NullPointerException path.
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			
			// These setters only update the interface. The values are persisted by svrIf.save()
			// further down.
			svrIf.setDNSNameServers(name_servers);

			svrIf.setDNSDomain(DomainName);
			svrIf.setDNSSearchDomains(search_domains);

			// DHCP is left untouched on S8300, matching the Dns page, which shows the DHCP box
			// only on other platforms.
			if (!sessMgr.isS8300()) {
				if (dhcp.equals("yes"))
					svrIf.setDhcp(true);
				else
					svrIf.setDhcp(false);
			}
		} catch (NullPointerException e) {
			sessMgr.getLogger().error(this, e);
			sessMgr.setLastError(22100); // Uncaught Exception
			
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;

			redirect("5");
			return null;
		}

		// Fill the session manager with the information
		for (int i = 0; i < name_servers.size(); i++)
			sessMgr.setAttribute("server.IpAddress" + i, (String) name_servers.get(i));
		
		// These keys, together with server.IpAddress0.. and server.SearchOrder0.. from the loops
		// around this line, are read back by the Dns page when DisplayCurrIP is unset. That lets a
		// revisit show the submitted values.
		sessMgr.setAttribute("server.DomainName", DomainName);
		
		for (int i = 0; i < search_domains.size(); i++)
			sessMgr.setAttribute("server.SearchOrder" + i, (String) search_domains.get(i));
		
		// The stored value is "no" or the posted value. The Dns page checks the box only for
		// "yes".
		sessMgr.setAttribute("server.Dhcp.dhcp", dhcp);

		try {
			svrIf.save();
			String tempStr = "DNS Configuration Attributes:";
			for (int i = 0; i < name_servers.size(); i++) {
				tempStr += "\n\tSERVER_IPADDRESS" + i + ": " + (String) name_servers.get(i);
			}
			tempStr += "\n\tSERVER_DOMAIN_NAME:" + DomainName;
			for (int i = 0; i < search_domains.size(); i++) {
				tempStr += "\n\tSERVER_SEARCH_ORDER" + i + ": " + (String) search_domains.get(i);
			}
			tempStr += "\n\t" + "DHCP on IPSI:" + dhcp;
			AiwInstallLogger.log(tempStr);
			
		} catch (ServerException e) {
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;
			sessMgr.getLogger().error(this, e.getMessage());

			// The error code carried by the ServerException becomes the session's last error
			// before the redirect.
			int errCode = e.getErrorCode();
			sessMgr.setLastError(errCode);
			AiwInstallLogger.log("Media Server DNS Configuration failed");
			redirect("5");
			return null;
		}
		
		// The order here must match choices shifted by one, because flag i selects choices[i+1].
		String[] optSrv = { sessMgr.getAttribute("server.ntp_selected"),
							sessMgr.getAttribute("server.inads_selected"),
							sessMgr.getAttribute("server.routes_selected"),
							sessMgr.getAttribute("server.rmb_selected") };

		// ntp, inads, routes, rmb
		String[] choices = { "0", "3", "4", "7", "8" };

		// choices[0] is used when no optional service is selected; flag i maps to choices[i+1],
		// e.g. routes (i = 2) gives "7".
		String nextPage = null;
		// The first flag equal to "yes" wins, so with both ntp and routes selected the next page
		// is "0"-free "3". A null flag means lost session data and gives error 22108.
		for (int i = 0; i < optSrv.length; i++) {
			try {
				if (optSrv[i].equals("yes")) {
					nextPage = choices[i+1];
					break;
				}
			} catch (NullPointerException e) {
				sessMgr.getLogger().error(this, L_ERR_ETHPORTS);
				sessMgr.setLastError(22108); // State: Lost data
				
				g.sendToSyslog(entireLog, "f");
				g = null;
				entireLog = null;
				
				redirect("5");
				return null;
			}
		}

		output("Saving complete!");
		
		// A null nextPage means no optional service was chosen, so configuration is finished on
		// this request instead of on a later step.
		if (nextPage == null) {
			nextPage = choices[0];
			output("Configuring the Media Server...");
			// Check the ethernet port count against the saved one
			// only on S8500
			if (sessMgr.isS8500()) {
				try {
					ServerInterface srv = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
					int ports = srv.getEthPorts();
					
					// check if port number is different
					String prvPorts = sessMgr.getAttribute("server.SrvIdentity.ports");
		
					// A missing saved port count is treated as a mismatch. For example, a saved
					// "2" with 4 current ports fails with 22113.
					if (prvPorts == null || !String.valueOf(ports).equals(prvPorts)) {
						sessMgr.getLogger().error(this, "Previous NIC: " + prvPorts + " Current NIC: " + ports);
						sessMgr.setLastError(22113);
						
						g.sendToSyslog(entireLog, "f");
						g = null;
						entireLog = null;
		
						redirect("5");
						return null;
					}
				} catch (Exception e) {
					// Any exception while querying the port count, including a null interface,
					// gives error 22106.
					sessMgr.getLogger().error(this, e.getMessage());
					sessMgr.setLastError(22106);
					
					g.sendToSyslog(entireLog, "f");
					g = null;
					entireLog = null;
		
					redirect("5");
					return null;
				}
			}
			
			try {
				sessMgr.removeObject("server.SrvIdentity.profile");
			} catch (Exception e) {
				sessMgr.getLogger().error(this, e.getMessage());
				sessMgr.setLastError(22109);
				
				g.sendToSyslog(entireLog, "f");
				g = null;
				entireLog = null;
	
				redirect("5");
				return null;
			}
			
			// apply server template
			ConfigInterface configIf = (ConfigInterface) sessMgr
					.getInterfaceFactory().createServerInterface(
							"Config");
			try {
				
				// When the Tomcat-restarted flag is set, commit is skipped and the flag is
				// cleared, so a later submission commits again.
				if (!sessMgr.isTomcatRestarted()) {
										
					configIf.commit(this,sessMgr.getPlatformString());
				} else
					sessMgr.settomcatRestarted(false);

				output("Successfully configured the Media Server!");
			} catch (Exception e) {
				g.sendToSyslog(entireLog, "f");
				g = null;
				entireLog = null;
				
				sessMgr.getLogger().error(this, e);
				sessMgr.setLastError(ERR_CONF);

				redirect("5");
				return null;
			}
		}

		// The buffer is sent marked "s" here. Every failure path above sends it marked "f"
		// instead.
		g.sendToSyslog(entireLog, "s");
		g = null;
		entireLog = null;
		// set the substep to complete
		try {
			// Substep 2 marks this DNS substep as done, after Dns.process set it to 1. A failed
			// save is only logged, and the redirect still happens.
			sessMgr.setSubstepStatus(Dns.TEMPLATE,
					2);
			sessMgr.save();
		}
		// try & save main part
		catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}

		// Only the no-optional-service target "0" is rerouted, to "6", and only for an S8300 in
		// the LSP role.
		if (nextPage.equals("0")) {
			if (sessMgr.isS8300() && sessMgr.isRoleLsp()) {
				nextPage = "6";
			}
		}

		// Every path in process that gets past init ends in a redirect and returns null.
		redirect(nextPage);
		return null;
	}
}
