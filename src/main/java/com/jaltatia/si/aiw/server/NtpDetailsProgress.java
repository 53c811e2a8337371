/*
 * Saves the external NTP server settings submitted from a form into the NTP server interface, and
 * records each change against the stored values in a syslog buffer. An optional multipart upload
 * names a keys file, which must resolve inside a fixed upload folder. The method first picks a
 * redirect code, then reads the upload and the form fields. It diffs old against new values into
 * the buffer, saves, and copies the values into session attributes. When max_step is 3, it also
 * checks the NIC count on S8500 hardware, drops the cached identity profile and commits the
 * configuration. Every failure records a last-error code and redirects with "5".
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.NTPInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.MultipartFile;
import com.jaltatia.si.aiw.util.MultipartParser;
import com.jaltatia.si.aiw.util.MultipartParserException;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

//This is the pageview source file for ntp servers details progress page
public class NtpDetailsProgress extends ProgressBase implements
		PageViewInterface, ServerConstants {
	/**
	 * Used as the page title unless max_step is 3, in which case TITLE1 is shown instead.
	 */
	private static final String TITLE = "NTP Configuration Status";

	private static final String TITLE1 = "Media Server Configuration Status";

	private static final String FILENAME = "NtpDetailsProgress";

	/**
	 * Passed to setNTPChoice and stored as the "server.ntpchoice" session attribute, so this page
	 * always records choice 2.
	 */
	private static final int NTP_EXTSVR = 2;

	public String process(SessionManager sessMgr, HttpServletRequest req,
			Context vCtx) {
		// A missing or non-numeric max_step throws NumberFormatException out of process before
		// anything is logged, since this line sits outside every try block.
		int maxStep = Integer.parseInt(sessMgr.getAttribute("max_step"));
		String PageTitle = "Media Server - NTP";
		// Each buffered entry below is a newline plus logLine plus a " | field | value" suffix.
		// The whole buffer goes to syslog once, flagged "f" on failure or "s" on success.
		AiwSyslog g = new AiwSyslog();

		String logLine = g.getSyslogFormat(sessMgr, req) + PageTitle;

		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;

		entireLog.append(logLine);

		AiwSyslog.setPageTitle(logLine);

		// Set page title
		if (maxStep == 3)
			setTitle(this.TITLE1);
		else
			setTitle(this.TITLE);

		// must do this first
		if (!init(sessMgr, vCtx)) {
			// If init fails, the method returns without redirecting and without sending anything
			// to syslog.
			return null;
		}

		output("Saving NTP information...");

		// Stays "0" unless one of the checks below picks another redirect code. Only a "0" can
		// later become "6".
		String rc = "0";

		try {
			// Select External server and its info completed?
			if (sessMgr.getSubstepStatus("server.Inads") != 3) {
				// The checks run in order and the first match wins. For example, Inads substep
				// status 3 with routes_selected "yes" gives "7", and rmb_selected is never read.
				rc = "4";
			} // For LSP and ESP check subnet selection, for others no
			else if (sessMgr.getAttribute("server.routes_selected").equals(
					"yes"))
				rc = "7";
			else if (sessMgr.getAttribute("server.rmb_selected").equals("yes"))
				rc = "8";
		} catch (Exception e) {
			// A missing routes_selected or rmb_selected attribute makes equals throw, which lands
			// here and ends on the "5" error redirect with ERR_NTP.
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

		// Get install file path
		String Install_choice = req.getParameter("install_choice");
		String fullFileName = "";
		try {
			// If install_choice is absent, equals throws a NullPointerException. The generic catch
			// below turns that into ERR_NTP and a "5" redirect.
			if (!Install_choice.equals("0")) {
				String contentType = req.getContentType();
				int contentLength = req.getContentLength();

				InputStream in = req.getInputStream();
				MultipartParser parser = new MultipartParser();
				Hashtable ht = new Hashtable();
				// The parse function fills the hashtable
				parser.parse(contentType, contentLength, in, ht);

				// The uploaded file is expected under the form field "browse". If that entry is
				// missing, the dereference throws and ends in the generic catch.
				String filename = ((MultipartFile) ht.get("browse")).name;
				String uploadDir = "/var/home/ftp/pub/";
				// Rejects names that resolve outside the upload folder. For example, "../etc/x"
				// becomes /var/home/ftp/etc/x, which fails the prefix test, and the thrown
				// IOException is reported as ERR_NTP.
				if (filename == null || !isInsideFolder(uploadDir, filename)) {
					throw new IOException("Keys file name is outside the upload folder");
				}
				fullFileName = uploadDir + filename;
			}
		} // end of inner try
		catch (MultipartParserException e) {
			// Parser failures keep their own error code as the last error, whereas every other
			// exception here is reported as ERR_NTP. This catch has to come before catch
			// (Exception) for the code to compile.
			int errCode = e.getErrorCode();
			sessMgr.getLogger().error(this, "errcode " + errCode, e);
			AiwInstallLogger.log("Media Server Ntp details Configuration failed");
			sessMgr.setLastError(errCode);
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;
			redirect("5");
			return null;
		} catch (Exception e) {
			sessMgr.getLogger().error(FILENAME, e.getMessage(), e);
			sessMgr.setLastError(ERR_NTP);
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;
			redirect("5");
			return null;
		}

		// The index order (primary, secondary, tertiary) matches arrServ/arrTrst and the session
		// attributes written on success.
		Vector ntp_servers = new Vector();
		Vector ntp_servers_trusted = new Vector();
		ntp_servers.add(req.getParameter("primary"));
		ntp_servers.add(req.getParameter("secondary"));
		ntp_servers.add(req.getParameter("tertiary"));
		ntp_servers_trusted.add(req.getParameter("pri_trusted"));
		ntp_servers_trusted.add(req.getParameter("sec_trusted"));
		ntp_servers_trusted.add(req.getParameter("ter_trusted"));

		String Issupport = req.getParameter("issupport");
		String Sup_trusted = req.getParameter("sup_trusted");
		String Sup_requested = req.getParameter("sup_requested");
		String Sup_control = req.getParameter("sup_control");

		try {
			NTPInterface svrIf = (NTPInterface) sessMgr.getInterfaceFactory()
					.createServerInterface("NTP");
			Vector oldNTP_SERVERS = new Vector();
			Vector oldNTP_SERVERS_TRUSTED = new Vector();

			String arrServ[] = { "primary", "secondary", "tertiary" };
			String arrTrst[] = { "pri_trusted", "sec_trusted", "ter_trusted" };

			// Fills both vectors with the currently stored servers and trusted flags, so the diffs
			// below compare against them.
			svrIf.getNTPServers(oldNTP_SERVERS, oldNTP_SERVERS_TRUSTED);

			int extra_values = 0;
			// Pads the stored lists to three entries so get(0..2) cannot go out of range. With one
			// stored server, extra_values is 2 and two "" entries are added. With three or more,
			// the loop does not run.
			extra_values = 3 - oldNTP_SERVERS.size();
			for (int i = 0; i < extra_values; i++) {
				oldNTP_SERVERS.add("");
			}

			extra_values = 3 - oldNTP_SERVERS_TRUSTED.size();
			for (int i = 0; i < extra_values; i++) {
				oldNTP_SERVERS_TRUSTED.add("");
			}

			String reqPost = null;
			for (int i = 0; i <= 2; i++) {
				reqPost = req.getParameter(arrServ[i]);
				// see if we set to default or not
				tmpStr = (String) oldNTP_SERVERS.get(i) == null ? ""
						: (String) oldNTP_SERVERS.get(i);
				// A missing request parameter is null, and "".equals(null) is false, so an absent
				// field is always logged, with the value "null".
				if (!tmpStr.equals(reqPost)) {
					tmpStr = " | " + arrServ[i] + " | " + reqPost;
					entireLog.append("\n" + logLine).append(tmpStr);
				}
			}

			for (int i = 0; i <= 2; i++) {
				reqPost = req.getParameter(arrTrst[i]);
				// see if we set to default or not
				tmpStr = (String) oldNTP_SERVERS_TRUSTED.get(i) == null ? ""
						: (String) oldNTP_SERVERS_TRUSTED.get(i);
				if (!tmpStr.equals(reqPost)) {
					tmpStr = " | " + arrTrst[i] + " | " + reqPost;
					entireLog.append("\n" + logLine).append(tmpStr);
				}
			}

			// Only exact "NO" or "YES" are compared against the current multicast setting. Any
			// other value adds no log line, and a null value throws into the generic catch.
			if (Issupport.equals("NO")) {
				if (svrIf.isMulticastClientSupport()) {
					tmpStr = " | MultiCntSup | No";
					entireLog.append("\n" + logLine).append(tmpStr);
				}
			} else if (Issupport.equals("YES")) {
				if (!svrIf.isMulticastClientSupport()) {
					tmpStr = " | MultiCntSup | Yes";
					entireLog.append("\n" + logLine).append(tmpStr);
				}
			}

			// A null stored key counts as "", so a stored null and a submitted "" log nothing.
			tmpStr = svrIf.getNTPRequestKey() == null ? ""
					: svrIf.getNTPRequestKey();
			if (!tmpStr.equals(Sup_requested)) {
				tmpStr = " | Req Key | " + Sup_requested;
				entireLog.append("\n" + logLine).append(tmpStr);
			}
			tmpStr = svrIf.getNTPTrustedKey() == null ? ""
					: svrIf.getNTPTrustedKey();
			if (!tmpStr.equals(Sup_trusted)) {
				tmpStr = " | Trust Key | " + Sup_trusted;
				entireLog.append("\n" + logLine).append(tmpStr);
			}
			tmpStr = svrIf.getNTPControlKey() == null ? ""
					: svrIf.getNTPControlKey();
			if (!tmpStr.equals(Sup_control)) {
				tmpStr = " | Ctrl Key | " + Sup_control;
				entireLog.append("\n" + logLine).append(tmpStr);
			}
			// The setters run only after every comparison above, so the diffs reflect the values
			// read before this submission.
			svrIf.setNTPChoice(NTP_EXTSVR);
			svrIf.setNTPServers(ntp_servers, ntp_servers_trusted);
			// Trimming and a case-insensitive match mean " yes " enables multicast support even
			// though the "YES" diff check above logged nothing for it.
			svrIf
					.setMulticastClientSupport(Issupport.trim()
							.equalsIgnoreCase("yes"));
			svrIf.setNTPRequestKey(Sup_requested);
			svrIf.setNTPTrustedKey(Sup_trusted);
			svrIf.setNTPControlKey(Sup_control);
			// For the key file uploaded above
			if (!Install_choice.equals("0")) {
				// Uses the path built from the upload folder plus the uploaded name, which is set
				// only when install_choice is not "0".
				svrIf.setInstallKeysFile(fullFileName);
				tmpStr = " | Keys File | " + fullFileName;
				entireLog.append("\n" + logLine).append(tmpStr);
			}
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			// Persists everything set above. A ServerException from here or from the getters
			// carries its own error code, which becomes the last error.
			svrIf.save();

		} catch (ServerException e) {
			// The buffer is flushed with the "f" flag before the error is recorded, and is then
			// dropped.
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;

			int errCode = e.getErrorCode();
			AiwInstallLogger.log("Media Server Ntp details Configuration failed");
			sessMgr.setLastError(errCode);
			redirect("5");
			return null;
		} catch (Exception e) {
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;

			sessMgr.getLogger().error(FILENAME, e.getMessage(), e);
			sessMgr.setLastError(ERR_NTP);
			redirect("5");
			return null;
		}

		// On Success
		sessMgr.setAttribute("server.ntpchoice", String.valueOf(NTP_EXTSVR));
		sessMgr.setAttribute("server.ntpprimary", (String) ntp_servers.get(0));
		sessMgr.setAttribute("server.ntpsecondary", (String) ntp_servers.get(1));
		sessMgr.setAttribute("server.ntptertiary", (String) ntp_servers.get(2));
		sessMgr.setAttribute("server.ntpPritrusted", (String) ntp_servers_trusted.get(0));
		sessMgr.setAttribute("server.ntpSectrusted", (String) ntp_servers_trusted.get(1));
		sessMgr.setAttribute("server.ntpTertrusted", (String) ntp_servers_trusted.get(2));
		sessMgr.setAttribute("server.issupport", Issupport);
		sessMgr.setAttribute("server.suptrusted", Sup_trusted);
		sessMgr.setAttribute("server.suprequested", Sup_requested);
		sessMgr.setAttribute("server.supcontrol", Sup_control);
		sessMgr.setAttribute("server.installchoice", Install_choice);

		String tempStr = "Ntp Configuration Attributes:";
		tempStr = tempStr + "\n\tSERVER_NTP_CHOICE:" + NTP_EXTSVR;
		tempStr = tempStr + "\n\tSERVER_NTP_PRIMARY:" + (String) ntp_servers.get(0);
		tempStr = tempStr + "\n\tSERVER_NTP_SECONDARY:" + (String) ntp_servers.get(1);
		tempStr = tempStr + "\n\tSERVER_NTP_TERTIARY:" + (String) ntp_servers.get(2);
		tempStr = tempStr + "\n\tSERVER_NTP_PRI_TRUSTED:" + (String) ntp_servers_trusted.get(0);
		tempStr = tempStr + "\n\tSERVER_NTP_SEC_TRUSTED:" + (String) ntp_servers_trusted.get(1);
		tempStr = tempStr + "\n\tSERVER_NTP_TER_TRUSTED:" + (String) ntp_servers_trusted.get(2);
		tempStr = tempStr + "\n\tSERVER_NTP_IS_SUPPORT:" + Issupport;
		tempStr = tempStr + "\n\tSERVER_NTP_SUP_TRUSTED:" + Sup_trusted;
		tempStr = tempStr + "\n\tSERVER_NTP_SUP_REQUESTED:" + Sup_requested;
		tempStr = tempStr + "\n\tSERVER_NTP_SUP_CONTROL:" + Sup_control;
		tempStr = tempStr + "\n\tSERVER_NTP_INSTALL_CHOICE:" + Install_choice;
		AiwInstallLogger.log(tempStr);

		// At max_step 3 this page also applies the configuration to the server, while other steps
		// only report the save.
		if (maxStep == 3) {
			output("Saving complete!");

			// NIC check for S8500
			// if the current eth port doesn't match with the previous nic value
			// set in session that means the server is changed
			// throw error; else proceed

			output("Configuring the Media Server...");

			// Compares the current Ethernet port count with the one stored in the session. For
			// example, a stored "2" with 4 current ports, or no stored value, sets error 22113 and
			// redirects with "5".
			if (sessMgr.isS8500()) {
				try {
					ServerInterface srv = (ServerInterface) sessMgr
							.getInterfaceFactory().createServerInterface(
									"Server");
					int ports = srv.getEthPorts();
					String prvPorts = sessMgr
							.getAttribute("server.SrvIdentity.ports");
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
				// The cached identity profile is removed before the commit, and a failure here
				// sets 22109.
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
		} else {
			output("Saving complete!");
		}
		// Reached only when every step succeeded, so the buffer goes out with the "s" flag.
		g.sendToSyslog(entireLog, "s");
		g = null;
		entireLog = null;
		AiwInstallLogger.log("Media Server Ntp details Configuration successful");
		// Save the session
		try {
			// A failed session save is only logged and does not change the redirect.
			sessMgr.save();
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}

		// if there was no controller error,
		if (rc.equals("0") && sessMgr.isS8300() && sessMgr.isRoleLsp()) {
			rc = "6";
		}
		redirect(rc);
		return null;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. Adding the separator
	 * keeps a sibling such as /var/home/ftp/pub2/x from matching, and an empty name resolves to
	 * the folder itself, which returns false.
	 */
	private static boolean isInsideFolder(String folder, String name)
			throws IOException {
		File base = new File(folder).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		return target.getPath().startsWith(base.getPath() + File.separator);
	}
}
