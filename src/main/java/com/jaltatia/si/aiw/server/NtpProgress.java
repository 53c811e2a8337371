/*
 * Applies the NTP mode picked on a form to the NTP server interface, unless the mode is "2". For
 * "2", it logs the choice and redirects with code "1" without saving. Otherwise it stores the
 * choice if changed, and at max_step 3 it checks the NIC count on S8500 hardware, drops the cached
 * identity profile and commits the configuration. Every failure records an error code, flushes the
 * syslog buffer with "f" and redirects with "5". Success flushes with "s" and saves the session.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.NTPInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * This is the PageView source file for ntp servers progress page.
 */
public class NtpProgress extends ProgressBase implements
		PageViewInterface, ServerConstants {

	private static final String TITLE = "NTP Configuration Status";

	private static final String TITLE1 = "Media Server Configuration Status";

	private static final String FILENAME = "NtpProgress";

	/**
	 * String-factory keys for the messages shown before and after the commit.
	 */
	private static final String K_CONF = "Server.Common.ConfSrv";

	private static final String K_CONF_SUCC = "Server.Common.ConfSrvSucc";

	/**
	 * {@inheritDoc}
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req,
			Context vCtx) {
		int maxStep = Integer.parseInt(sessMgr.getAttribute("max_step"));
		String PageTitle = "Media Server - NTP";
		AiwSyslog g = new AiwSyslog();

		String logLine = g.getSyslogFormat(sessMgr, req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;

		entireLog.append(logLine);

		AiwSyslog.setPageTitle(logLine);

		// A null ntp_choice picks TITLE here, then makes equals throw in the first try, which ends
		// on ERR_NTP and a "5" redirect.
		String Ntp_choice = sessMgr.getPostParameter("ntp_choice");

		// Set page title
		if (maxStep == 3 && Ntp_choice != null && !Ntp_choice.equals("2"))
			setTitle(TITLE1);
		else
			setTitle(TITLE);

		if (!init(sessMgr, vCtx)) {
			return null;
		}
		output("Saving NTP information...");

		String rc = "0";

		try {
			// Choice "2" is checked before the substep and route checks, so it always yields "1"
			// and skips both the save and the commit below.
			if (Ntp_choice.equals("2")) {
				rc = "1";
				tmpStr = " | NTP Choice | " + Ntp_choice;
				entireLog.append("\n" + logLine).append(tmpStr);
			}
			// Select External server and its info completed?
			else if (sessMgr.getSubstepStatus("server.Inads") != 3) {
				rc = "4";
			}
			// For LSP and ESP check subnet selection, for others no
			else if (sessMgr.getAttribute("server.routes_selected").equals("yes"))
				rc = "7";
			else if (sessMgr.getAttribute("server.rmb_selected").equals("yes"))
				rc = "8";
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
			sessMgr.setLastError(ERR_NTP);
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;
			redirect("5");
			return null;
		}
		if (!Ntp_choice.equals("2")) {
				try {
				NTPInterface svrIf = (NTPInterface) sessMgr.getInterfaceFactory()
						.createServerInterface("NTP");
				// The stored choice is compared as text. For example, a stored 1 against a
				// submitted "1" adds no log line.
				String ntpOption = String.valueOf(svrIf.getNTPChoice());
				tmpStr = ntpOption == null ? "" : ntpOption;

				if (!tmpStr.equals(Ntp_choice)) {// see if we set to default or
													// not
					tmpStr = " | NTP Choice | " + Ntp_choice;
					entireLog.append("\n" + logLine).append(tmpStr);

				}
				// A non-numeric choice throws NumberFormatException here, before save, and is
				// reported as ERR_NTP.
				svrIf.setNTPChoice(new Integer(Ntp_choice));

								svrIf.save();
			} catch (Exception e) {
				tmpStr = " | Submit | Continue";
				entireLog.append("\n" + logLine).append(tmpStr);
				g.sendToSyslog(entireLog, "f");
				g = null;
				entireLog = null;

				sessMgr.getLogger().error(this, e);
				AiwInstallLogger.log("Media Server Ntp Configuration failed");
				sessMgr.setLastError(ERR_NTP);

				redirect("5");
				return null;
			}

						// Set only after save succeeded, and only for choices other than "2".
						sessMgr.setAttribute("server.ntpchoice", Ntp_choice);
			String tempStr = "Ntp Configuration Attributes:";
			tempStr = tempStr + "\n\tSERVER_NTP_CHOICE:" + Ntp_choice;
			AiwInstallLogger.log(tempStr);
		}
		tmpStr = " | Submit | Continue";
		entireLog.append("\n" + logLine).append(tmpStr);

		// if Ntp choice==2 no config need to be performed
		if (maxStep == 3 && !Ntp_choice.equals("2")) {
			output("Saving complete!");
			output(sessMgr.getStringFactory().get(K_CONF));
			if (sessMgr.isS8500()) {
				try {
					ServerInterface srv = (ServerInterface) sessMgr
							.getInterfaceFactory().createServerInterface(
									"Server");
					int ports = srv.getEthPorts();
					String prvPorts = sessMgr
							.getAttribute("server.SrvIdentity.ports");
					// A missing stored port count or a changed current count sets 22113. Any
					// exception while reading the count sets 22106.
					if (prvPorts == null
							|| !(String.valueOf(ports)).equals(prvPorts)) {
						sessMgr.getLogger().error(this,
								"Previous NIC: " + prvPorts + " Current NIC: "
										+ ports);
						sessMgr
								.setLastError(22113);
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

			ConfigInterface configIf = (ConfigInterface) sessMgr
					.getInterfaceFactory().createServerInterface("Config");
			try {
				// When the restart flag is set, the commit is skipped and the flag is cleared
				// instead.
				if (!sessMgr.isTomcatRestarted()) {
					configIf.commit(this, sessMgr.getPlatformString()); // commit
																		// the
																		// configuration
				} else {
					sessMgr.settomcatRestarted(false);
				}
				output(sessMgr.getStringFactory().get(K_CONF_SUCC));
			} catch (Exception e) {
				g.sendToSyslog(entireLog, "f");
				g = null;
				entireLog = null;

				sessMgr.getLogger().error(this, e);
				sessMgr.setLastError(ERR_CONF);
				redirect("5");
				return null;
			}
		} else {
			output("Saving complete!");
		}
		g.sendToSyslog(entireLog, "s");
		g = null;
		entireLog = null;
		AiwInstallLogger.log("Media Server Ntp Configuration successful");
		// Save the session
		try {
			// A failed session save is only logged and does not change the redirect.
			sessMgr.save();
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}
		// if there was no error
		if (rc.equals("0") && sessMgr.isS8300() && sessMgr.isRoleLsp()) {
			rc = "6";
		}
		redirect(rc);
		return null;
	} // end process

} // end of class
