/*
 * Reads the UPS fields posted for one UPS, or for two on S8700, and copies them into session
 * attributes and into the UPS interface. Changed values are added to one syslog buffer. The first
 * selected optional service that follows picks the redirect code. When none follows, the page
 * checks the S8500 port count, drops the saved profile and commits the configuration. Each failure
 * path sends the buffer to syslog with "f", sets a last error and redirects "5". Success sends it
 * with "s".
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.UPSInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Handles the UPS form post. It logs the changed fields to syslog, writes the settings to the
 * session and the UPS interface, then redirects to the next optional-service page or commits the
 * server configuration.
 */
public class UpsProgress extends ProgressBase implements PageViewInterface, ServerConstants {

	private static final String TITLE = "UPS Configuration Status";
	/**
	 * Title used when this page also commits the whole configuration, that is when max_step is 1.
	 */
	private static final String TITLE1 = "Media Server Configuration Status";

	/** Form fields, numbered by UPS: ip1, snmpRead1, snmpWrite1 and, on S8700, ip2, ... */
	private static final String IP = "ip";
	private static final String SNMP_READ = "snmpRead";
	private static final String SNMP_WRITE = "snmpWrite";

	/**
	 * Logged when a service-selection attribute read below is null.
	 */
	private static final String L_ERR_ETHPORTS = "Session Manager contains NULL data for optional services selected !!!";

	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
		// max_step is 1 when UPS is the last selected service; this page then commits.
		int maxStep = Integer.parseInt(sessMgr.getAttribute("max_step"));
		// max_step must hold a decimal integer before this page is posted, since parseInt throws
		// on null or non-numeric text.
		if (maxStep == 1) {
			setTitle(TITLE1);
		} else {
			setTitle(TITLE);
		}

		// When init fails the page returns with no redirect of its own and writes nothing.
		if (!init(sessMgr, vCtx))
			return null;

		output("Saving UPS information...");

		String PageTitle = "Media Server - UPS";
		AiwSyslog g = new AiwSyslog();
		String logLine = g.getSyslogFormat(sessMgr, req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;

		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);

		// S8700 systems support a second UPS, as the UPS page shows.
		int upsCount = sessMgr.isS8700() ? 2 : 1;
		String[] ip = new String[upsCount];
		String[] read = new String[upsCount];
		String[] write = new String[upsCount];
		boolean nullPostParam = false;
		// Every field of every UPS is read before any check, so one null field in either UPS fails
		// the whole post.
		for (int i = 0; i < upsCount; i++) {
			ip[i] = sessMgr.getPostParameter(IP + (i + 1));
			read[i] = sessMgr.getPostParameter(SNMP_READ + (i + 1));
			write[i] = sessMgr.getPostParameter(SNMP_WRITE + (i + 1));
			if (ip[i] == null || read[i] == null || write[i] == null)
				nullPostParam = true;
		}

		if (nullPostParam) {
			sessMgr.getLogger().error(this, "Found Null Post Parameters");
			sessMgr.setLastError(22100);

			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;

			redirect("5");
			return null;
		}

		UPSInterface svrIf = (UPSInterface) sessMgr.getInterfaceFactory().createServerInterface("UPS");
		// A null interface ends the page before any session attribute is written, so the session
		// keeps its earlier UPS values.
		if (svrIf == null) {
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;
			sessMgr.getLogger().error(this, "UPS server interface could not be created");

			sessMgr.setLastError(22106);
			AiwInstallLogger.log("Media Server UPS Configuration failed");
			redirect("5");
			return null;
		}

		// Session keys as the UPS page reads them back: server.upsip, ... for the first UPS and
		// server.upsip2, ... for the second.
		for (int i = 0; i < upsCount; i++) {
			// For i=0 the suffix is empty, giving server.upsip; for i=1 it is "2", giving
			// server.upsip2.
			String n = (i == 0) ? "" : String.valueOf(i + 1);
			sessMgr.setAttribute("server.upsip" + n, ip[i]);
			sessMgr.setAttribute("server.upssnmpread" + n, read[i]);
			sessMgr.setAttribute("server.upssnmpwrite" + n, write[i]);
		}

		try {
			for (int i = 0; i < upsCount; i++) {
				// Only values that differ from the UPS's current ones are logged.
				tmpStr = svrIf.getUPSIPAddr(i + 1) == null ? "" : svrIf.getUPSIPAddr(i + 1);
				// A null current value compares as "", so an empty posted IP against an unset UPS
				// adds no log line.
				if (!tmpStr.equals(ip[i])) {
					tmpStr = " | UPS" + (i + 1) + " IP | " + ip[i];
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				tmpStr = svrIf.getUPSSNMPReadStr(i + 1) == null ? "" : svrIf.getUPSSNMPReadStr(i + 1);
				if (!tmpStr.equals(read[i])) {
					// Community strings are never written to syslog; only the fact that one
					// changed is logged.
					tmpStr = " | UPS" + (i + 1) + " SNMP Read | changed";
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				tmpStr = svrIf.getUPSSNMPWriteStr(i + 1) == null ? "" : svrIf.getUPSSNMPWriteStr(i + 1);
				if (!tmpStr.equals(write[i])) {
					tmpStr = " | UPS" + (i + 1) + " SNMP Write | changed";
					entireLog.append("\n" + logLine).append(tmpStr);
				}

				// The comparisons above read the interface's values for this UPS before these
				// setters run for it.
				svrIf.setUPSIPAddr(i + 1, ip[i]);
				svrIf.setUPSSNMPReadStr(i + 1, read[i]);
				svrIf.setUPSSNMPWriteStr(i + 1, write[i]);
			}

			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);

			// A ServerException from any getter, setter or this save goes to the catch below; the
			// session attributes written above stay set.
			svrIf.save();

			String tempStr = "UPS Configuration Attributes:";
			for (int i = 0; i < upsCount; i++) {
				tempStr += "\n\tSERVER_UPS_IP" + (i + 1) + ": " + ip[i];
			}
			AiwInstallLogger.log(tempStr);
		} catch (ServerException e) {
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;
			sessMgr.getLogger().error(this, e.getMessage());

			// The error code comes from the exception itself, not from a fixed number.
			sessMgr.setLastError(e.getErrorCode());
			AiwInstallLogger.log("Media Server UPS Configuration failed");
			redirect("5");
			return null;
		}

		String[] optSrv = { sessMgr.getAttribute("server.dns_selected"),
							sessMgr.getAttribute("server.ntp_selected"),
							sessMgr.getAttribute("server.inads_selected"),
							sessMgr.getAttribute("server.routes_selected"),
							sessMgr.getAttribute("server.rmb_selected") };

		// dns, ntp, inads, routes, rmb; choices[0] is used when no optional service follows.
		String[] choices = { "0", "2", "3", "4", "7", "8" };

		String nextPage = null;
		// The first attribute equal to "yes" chooses choices[i+1]; later attributes are not read.
		// Example: dns "no", ntp "yes" gives i=1 and nextPage "3". A null attribute met before any
		// "yes" throws and ends the page with a lost-data error.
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

		// Only when no optional service follows does this page finish the configuration itself.
		if (nextPage == null) {
			nextPage = choices[0];
			output("Configuring the Media Server...");
			// Check the ethernet port count against the saved one only on S8500
			if (sessMgr.isS8500()) {
				// Any exception here, including a failure to create the server interface, ends the
				// page with 22106.
				try {
					ServerInterface srv = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
					int ports = srv.getEthPorts();
					String prvPorts = sessMgr.getAttribute("server.SrvIdentity.ports");

					// A missing saved count also fails. Example: saved "2" and current 3 gives "3"
					// against "2", which fails.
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
				// The saved profile is removed before the commit; if removing it throws, the
				// commit is not attempted.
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

			ConfigInterface configIf = (ConfigInterface) sessMgr.getInterfaceFactory().createServerInterface("Config");
			try {
				// After a Tomcat restart the commit is skipped once, and the flag is cleared.
				if (!sessMgr.isTomcatRestarted()) {
					configIf.commit(this, sessMgr.getPlatformString());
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

		// Reached on success, both after a commit and when an optional service page comes next.
		g.sendToSyslog(entireLog, "s");
		g = null;
		entireLog = null;
		try {
			// Substep 2 marks the UPS step complete; a failed save is only logged.
			sessMgr.setSubstepStatus(Ups.TEMPLATE, 2);
			sessMgr.save();
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}

		// Only the finishing case is rerouted: an S8300 in the LSP role goes to "6" instead of
		// "0".
		if (nextPage.equals("0")) {
			if (sessMgr.isS8300() && sessMgr.isRoleLsp()) {
				nextPage = "6";
			}
		}

		redirect(nextPage);
		return null;
	}
}
