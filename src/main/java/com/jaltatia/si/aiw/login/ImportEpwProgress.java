/*
 * Handles the EPW import request: when the importEpw parameter is "yes" it uploads the posted
 * spreadsheet, opens its EpwData sheet, copies the key/value rows into the session and sets the
 * alarming switches. The step log goes to syslog with "f" on failure or "s" on success. Each step
 * runs through the base-class helpers, which share the file directory, file name, open sheet and
 * errMsg fields, so upload must run before openWorkSheet and openWorkSheet before importEpwData.
 * isPlatformValid is called by the base import loop for the EpwSrvPlatform row and checks that
 * number against the session's server type.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * This class imports an EPW data file from the user's PC, checks file
 * validity, and loads the data into the Session Manager to allow the AIW to
 * run in the EPW "pre-loaded data" mode.
 *
 */
public class ImportEpwProgress extends ImportEpwProgressBase
{
	/**
	 * Access specifier to define "process" procedure.
	 *
	 * Description: Primary entry point.
	 *
	 * @param     sessMgr
	 * @param     req
	 * @param     vCtx
	 *
	 * @return    String
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{
		// The logger is stored in the shared field first because progressStatus, upload and
		// reportError all write to m_logger.
		m_logger = sessMgr.getLogger();
		String PageTitle =  "General - EPW";

			// Use this code for Syslogging
			AiwSyslog syslog = new AiwSyslog();
			// Every syslog entry of this request starts with this prefix and page title, and each
			// later step is appended as a new line repeating the prefix.
			String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
			StringBuffer entireLog = new StringBuffer("");
			String tmpStr = null;

			entireLog.append(logLine);
			AiwSyslog.setPageTitle(logLine);

		setTitle(TITLE);

		// If init fails the page stops here, before anything is sent to syslog.
		if (!init(sessMgr, vCtx)) {
			return null;
		}

		progressStatus(CHECK);

		// The flag is cleared first so it is only "yes" after an upload in this request has
		// succeeded; a skipped or failed upload leaves it absent.
		sessMgr.removeAttribute("ImportEPW");

		if ("yes".equals(req.getParameter("importEpw"))) {
			m_logger.debug(this, "FILE_PATH: " + req.getParameter("filePathName"));

			// Only the last token survives the loop, so a browser path such as C:\epw\site.xls or
			// /home/u/site.xls yields site.xls.
			StringTokenizer tokenizer =
				new StringTokenizer(req.getParameter("filePathName"), "\\/");
			int numTokens = tokenizer.countTokens();
			for (int i = 0; i < numTokens; i++) {
				m_fileName = tokenizer.nextToken();
			}

			tmpStr = " | Import EPW | checked";
			entireLog.append("\n" + logLine).append(tmpStr);
			tmpStr = " | EPW FileName | " + m_fileName;
			entireLog.append("\n" + logLine).append(tmpStr);
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);

			progressStatus(START_UPLOAD);
			progressStatus("File Name: " + m_fileName);
			// upload also sets m_fileDirectory, which openWorkSheet and deleteFile use below.
			if (!upload(req, sessMgr)) {
				syslog.sendToSyslog(entireLog, "f");
				syslog = null;
				entireLog = null;
				reportError(FAILED_UPLOAD, EPW_ERROR_UPLOAD, sessMgr);
				return null;
			}

			sessMgr.setAttribute("ImportEPW", "yes");

			progressStatus(SUCCESS_UPLOAD);

			progressStatus(START_OPEN);
			if (!openWorkSheet(m_fileDirectory + "/" + m_fileName, DATA_SHEET_NAME)) {
				reportError(FAILED_OPEN, EPW_ERROR_OPEN, sessMgr);
				syslog.sendToSyslog(entireLog, "f");
				syslog = null;
				entireLog = null;
				return null;
			}

			progressStatus(SUCCESS_OPEN);

			progressStatus(START_IMPORT);
			// No reportError here, because every false return of importEpwData, including a wrong
			// platform from isPlatformValid, has already reported the error and redirected.
			if (!importEpwData(req, sessMgr,
					DATA_CELL_ROW_START, DATA_CELL_COL_START)) {
				syslog.sendToSyslog(entireLog, "f");
				syslog = null;
				entireLog = null;
				return null;
			}

			if (!loadAlmData(sessMgr)) {
				reportError(FAILED_ALM_LOAD, EPW_ERROR_ALM_LOAD, sessMgr);
				syslog.sendToSyslog(entireLog, "f");
				syslog = null;
				entireLog = null;
				return null;
			}

			// On success the uploaded file is removed here; on the failure paths reportError
			// removes it.
			deleteFile();
			syslog.sendToSyslog(entireLog, "s");
			syslog = null;
			entireLog = null;
			redirect("0");

		} else {
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			syslog.sendToSyslog(entireLog, "s");
			syslog = null;
			entireLog = null;

			m_logger.debug(this, "No EPW upload requested");
			// Both branches end on redirect "0", while the failure paths go through reportError,
			// which redirects "5".
			redirect("0");
		}

		// Output goes through progressStatus and redirect, so no template name is returned.
		return null;
	}

	/**
	 * isPlatformValid - verifies that the Platform entered
	 * on the EPW corresponds to the Platform specified in the SessionManager.
	 */
	protected boolean isPlatformValid(String platform, SessionManager sessMgr) {

		String tmp = null;
		// A non-numeric value makes parseInt throw NumberFormatException, which is not caught
		// here.
		int iPlatform = Integer.parseInt(platform);

		// Accepted codes: S8500 sessions take 10 to 14, S8400 sessions take 11 to 19, and any
		// other server takes 20 to 99; a code outside the range is named in the error text.
		if (sessMgr.isS8500() == true){
			if ( (iPlatform >= 10) && (iPlatform < 15) ) {
				return true;
			} else {
				if (iPlatform < 10) {
					tmp = "S8300";
				} else if (iPlatform >= 100) {
					tmp = "Standalone Gateway";
				} else if (iPlatform == 15) {
					tmp = "S8400";
				} else {
					tmp = "S8700";
				}
				// Example: an S8500 session given 15 reports "EPW is for an S8400"; setting errMsg
				// as well lets reportError copy it into the last error data and the log.
				sessMgr.setLastErrorData("EPW is for an " + tmp);
				errMsg = "EPW is for an " + tmp;

				reportError(FAILED_WRONG_PLAT, EPW_ERROR_WRONG_PLAT, sessMgr);

				return false;
			}
		} else if (sessMgr.isS8400() == true) {
			// Here 10 means S8500, so an S8400 session given 25 falls to the last case and is
			// reported as S8700.
			if ( (iPlatform > 10) && (iPlatform < 20) ) {
				return true;
			} else {

				if (iPlatform < 10) {
					tmp = "S8300";
				} else if (iPlatform >= 100) {
					tmp = "Standalone Gateway";
				} else if (iPlatform == 10) {
					tmp = "S8500";
				} else {
					tmp = "S8700";
				}
				sessMgr.setLastErrorData("EPW is for an " + tmp);
				errMsg = "EPW is for an " + tmp;

				reportError(FAILED_WRONG_PLAT, EPW_ERROR_WRONG_PLAT, sessMgr);

				return false;
			}
		} else {
			// In this branch codes 10 to 19 other than 15 are named S8500, so 12 gives "EPW is for
			// an S8500".
			if ( (iPlatform >= 20) && (iPlatform < 100) ) {
				return true;
			} else {
				if (iPlatform < 10) {
					tmp = "S8300";
				} else if (iPlatform >= 100) {
					tmp = "Standalone Gateway";
				} else if (iPlatform == 15) {
					tmp = "S8400";
				} else {
					tmp = "S8500";
				}
				sessMgr.setLastErrorData("EPW is for an " + tmp);
				errMsg = "EPW is for an " + tmp;
				reportError(FAILED_WRONG_PLAT, EPW_ERROR_WRONG_PLAT, sessMgr);

				return false;

			}
		}
	}
}
