/*
 * Progress step that copies the posted name and password into the session attributes login.Userid
 * and login.RootPassword and saves the session, sending status lines through ProgressBase output.
 * It redirects with code 0 on success, or records error 20014 and redirects with 5 when setting or
 * saving throws.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class EnterRootPasswordProgress extends ProgressBase implements PageViewInterface
{
	private static final String TITLE = "Password Status";
	private static final String FILENAME = "EnterRootPasswordProgress";
	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
		setTitle(TITLE);
		// Unlike ChecklistProgress, no error code is set here when init fails; the method just
		// returns.
		if(init(sessMgr, vCtx) == false) {
			return(null);
		}
		try
		{
			//send the status 
			output("Entering the login id and password...");
			// Both attributes are set before the single save, so a save failure leads to the error
			// path even though the values were already set in the session.
			sessMgr.setAttribute("login.Userid", sessMgr.getPostParameter("name"));
			sessMgr.setAttribute("login.RootPassword", sessMgr.getPostParameter("password"));
			sessMgr.save();
       
		}
		catch( Exception e )
		{
			AiwLogger.error(FILENAME,"Could not set the login id and password for the Media Gateway."); 
			sessMgr.setLastError(20014);
			redirect("5");
			return(null);
		}
		output("Entering password Complete!");
		redirect("0");
		return null;	
	}
}
