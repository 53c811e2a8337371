/*
 * Acts as a progress page: once init succeeds it chooses a redirect code, may reset or advance
 * step status in the session, sends a success syslog entry and redirects. Both exits return null,
 * because the response goes out through ProgressBase output and redirect rather than through a
 * template.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Progress page that processes the checklist, updates the login step status
 * and logs the page visit to syslog.
 */
public class ChecklistProgress extends ProgressBase implements PageViewInterface
{
    private static final String TITLE = "Checklist Status";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
    	setTitle(TITLE);
    	
    	String PageTitle = "General - CheckList";
    	String rc = "0";
    	
        AiwSyslog g = new AiwSyslog();    
        String logLine = g.getSyslogFormat(sessMgr,req) + PageTitle; 
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		
		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);
    	
    	// When init fails, error 2 is recorded and the method returns before any status change,
    	// syslog entry or redirect.
    	if (init(sessMgr, vCtx) == false)
		{
			sessMgr.setLastError(2);
			return(null);
		}
		
		// Send status
		output("Processing Checklist...");
								
		// A role upgrade on an S8300 resets the login.GetExistingIp substep to 0 and changes the
		// redirect code from 0 to 1; for example isRoleUpgrade true with isS8300 true leads to
		// redirect("1").
		if(sessMgr.isRoleUpgrade() && sessMgr.isS8300()) 
		{
			try 
			{
				sessMgr.setSubstepStatus( "login.GetExistingIp", 0 );
			}
			catch( Exception e )
			{
				sessMgr.getLogger().error(this, "Failed to set step status: " + e.getMessage());
			}
			rc = "1";
		}
		
		// Any server that is not an S8300 marks the login major step as 2 and saves; on an S8300
		// the major step is left unchanged here.
		if( !sessMgr.isS8300() )
		{
			try
			{
				sessMgr.setMajorStepStatus("login", 2);
				sessMgr.save();
			}
			catch( Exception e )
			{
				sessMgr.getLogger().error(this, "Failed to set step status: " + e.getMessage());
			}
		}
        
        tmpStr = " | Submit | Continue";
        entireLog.append("\n" + logLine).append(tmpStr);
        // Sent with flag s whatever happened above, since failures to set step status are only
        // logged.
        g.sendToSyslog(entireLog,"s");
        g = null;
        entireLog = null;
                 
		redirect(rc);

        return null;
    }
}
