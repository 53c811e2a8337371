/*
 * Stores the posted snmpString value as the session attribute mediaGateway.SnmpCommAccessString
 * and saves the session, with progress messages sent through ProgressBase. Success redirects with
 * code 0; if setting or saving throws, it logs, records error 20017 and redirects with 5.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class EnterSnmpStringProgress extends ProgressBase implements PageViewInterface
{
	private static final String TITLE = "SNMP read-only Community String Status";
	private static final String FILENAME = "EnterSnmpStringProgress";
	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
		setTitle(TITLE);
		// check validity of session
		if(init(sessMgr, vCtx) == false) {
			return(null);
		}
		
		// The status line is sent before the try, so it appears even when storing the string
		// fails.
		output("Entering the SNMP read-only community string...");
		
        try
        {			
			sessMgr.setAttribute("mediaGateway.SnmpCommAccessString", sessMgr.getPostParameter("snmpString"));
			sessMgr.save();
        }
        catch(Exception e)
		{
			AiwLogger.error(FILENAME,"Could not set the SNMP read-only Community String for the Media Gateway.");
			sessMgr.setLastError(20017);
			redirect("5");
			return(null);
		}

		output("Entering community string Complete!");			
		redirect("0");
		return null;
	}
}
