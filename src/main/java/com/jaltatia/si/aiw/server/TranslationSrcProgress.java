package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Handles the translation source chosen on the TranslationSrc page: "keep" the translations on
 * the server, "upload" saved translations, or "new" translations that the wizard builds (the
 * server's translations are deleted and the session marked as translation source). Redirects
 * "0" to go on, "1" to the upload page and "5" on error.
 */
public class TranslationSrcProgress extends ProgressBase implements PageViewInterface, ServerConstants {

	private static final String TITLE = "Translations Status";

	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
		setTitle(TITLE);

		String PageTitle = "Server - Translations";
		AiwSyslog syslog = new AiwSyslog();
		String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);

		if (!init(sessMgr, vCtx)) {
			return null;
		}

		String choice = sessMgr.getPostParameter(TranslationSrc.SERVER_XLN_SRC_CHOICE);
		entireLog.append("\n" + logLine).append(" | Translations | " + choice);
		entireLog.append("\n" + logLine).append(" | Submit | Continue");

		// The factory logs a failure and answers null.
		ServerInterface server = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
		if (server == null) {
			syslog.sendToSyslog(entireLog, "f");
			sessMgr.setLastError(SERVER_INTERFACE_ERROR);
			saveSessMgr(sessMgr);
			redirect("5");
			return null;
		}

		String rc = "0";
		if ("new".equals(choice)) {
			output("Deleting the translations on the server...");
			server.deleteTranslations();
			sessMgr.setAttribute("SERVER_XLN_SRC", "yes");
		} else {
			sessMgr.removeAttribute("SERVER_XLN_SRC");
			if ("upload".equals(choice)) {
				rc = "1";
			} else {
				output("Keeping the translations on the server.");
			}
		}
		sessMgr.setAttribute("SERVER_XLN_SRC_CHOICE", choice);
		AiwInstallLogger.log("Translations: " + choice);

		try {
			sessMgr.setSubstepStatus(TranslationSrc.TEMPLATE, 2);
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}
		saveSessMgr(sessMgr);
		syslog.sendToSyslog(entireLog, "s");

		redirect(rc);
		return null;
	}

	private void saveSessMgr(SessionManager sessMgr) {
		try {
			sessMgr.save();
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}
	}
}
