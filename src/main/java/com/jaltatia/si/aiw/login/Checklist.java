/*
 * Shows the server role confirmation checklist. It marks the login.Checklist step and substep with
 * status 1, turns on the step display and saves the session, and only logs the error if that
 * throws. When the posted SRCnf value is 1 it sends a success entry to syslog; in every case it
 * then enables Back and Continue and returns the template.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class Checklist implements PageViewInterface
{
	public static final String TEMPLATE = "login.Checklist";

	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
    	try
		{
			sessMgr.setMajorStepStatus("login.Checklist", 1);
            sessMgr.setSubstepStatus("login.Checklist", 1);
			sessMgr.setStepsActive(true);
			sessMgr.save();
		}
		catch( Exception e )
		{
			sessMgr.getLogger().error(this, "Failed to set substep status");
		}
    	
		String PageTitle = "General - Server Role Confirm";
		AiwSyslog g = new AiwSyslog();    
		String logLine = g.getSyslogFormat(sessMgr,req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		String SRCnf = null;
		
		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);
		
		SRCnf = sessMgr.getPostParameter("SRCnf");		
		 
		// Only a submit with SRCnf equal to 1 is logged; a plain page load or any other value
		// sends nothing to syslog.
		if (SRCnf != null && SRCnf.equals("1"))
		{
	        tmpStr = " | Submit | Continue";
	        // The title line is appended a second time, so the entry reads title, newline, title
	        // followed by " | Submit | Continue".
	        entireLog.append("\n" + logLine).append(tmpStr);
	        g.sendToSyslog(entireLog,"s");
	        g = null;
	        entireLog = null;
		}
		
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);
		
		// Add all the objects to the velocity context 
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
