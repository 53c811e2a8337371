/*
 * Shows the import page under the syslog title Login - Auto Discovery. When the posted auto value
 * is 1 it sends a success syslog entry; in every case it then marks the login.ImportEpw step and
 * substep with status 1, turns on the step display, saves the session, enables Back and Continue
 * and returns the template with checkImportEpw in the context.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class ImportEpw implements PageViewInterface
{
	public static final String TEMPLATE = "login.ImportEpw";

	/**
	 * Private and never reassigned in this class, so the template always receives an empty string
	 * under the key checkImportEpw.
	 */
	private String checkImportEpw = "";
	private String CHECK_IMPORT_EPW = "checkImportEpw";
	
	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
		String PageTitle = "Login - Auto Discovery";

		String autoDis = sessMgr.getPostParameter("auto"); 

		AiwSyslog g = new AiwSyslog();    
		String logLine = g.getSyslogFormat(sessMgr,req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;

		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);

		// Without auto equal to 1 no syslog entry is sent, but the step status is still set and
		// the page still renders.
		if (autoDis != null && autoDis.equals("1"))
		{
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			g.sendToSyslog(entireLog,"s");
			g = null;
			entireLog = null;
		}

		// A failure to set or save the step status is only logged, and the page renders anyway.
		try
		{ 
			sessMgr.setMajorStepStatus("login.ImportEpw", 1);
			sessMgr.setSubstepStatus("login.ImportEpw", 1);
			sessMgr.setStepsActive(true);
			sessMgr.save();
		}
		catch( Exception e )
		{
			sessMgr.getLogger().error(this, "Failed to set substep status");
		}

		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);

		// Add all the objects to the velocity context 
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put(CHECK_IMPORT_EPW, checkImportEpw);
		vCtx.put("SessMgr", sessMgr);

		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
