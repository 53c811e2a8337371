/*
 * Checks that the posted server IP answers a ping, and on a G700 also the posted stack IP, before
 * storing them in the session. Along the way it builds one syslog entry, noting a server IP that
 * differs from the one ServerIdentity reports, and sends it flagged s on success or f on failure.
 * Each failure sets an error code and redirects with 5; success stores server.ip, sets the login
 * major step to 2 and redirects with 0.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class GetExistingIpProgress extends ProgressBase implements PageViewInterface, ServerConstants
{
	private static final String TITLE = "Existing IP Address Status";
	private static final String LOGIN_NAME = "loginname";
	private static final String PASSWORD = "password";

	private ServerInterface server;

	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
		setTitle(TITLE);
		
		String PageTitle = "General - IP Addr";
		AiwSyslog g = new AiwSyslog();    
        String logLine = g.getSyslogFormat(sessMgr,req) + PageTitle; 
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		
		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);

		// Returns before any syslog entry is sent when init fails, although the page title was
		// already set.
		if(init(sessMgr, vCtx) == false) {
			return(null);
		}

		sessMgr.setBackEnabled(false);
		sessMgr.setContinueEnabled(false);

		//send the status 
		output("Getting existing IP information...");

		String serverIp = sessMgr.getPostParameter("serverIp");
		String stackIp = sessMgr.getPostParameter("stackIp");
		
		ServerIdentityInterface svrIf = (ServerIdentityInterface)(sessMgr.getInterfaceFactory()).createServerInterface("ServerIdentity");
		
		// A null address becomes empty, so when none is known any non-empty posted IP counts as a
		// change; with a stored A and a posted B the entry gains " | Server IP | A | B".
		tmpStr = (svrIf.getServerIPAddr() == null) ? "" : svrIf.getServerIPAddr();
		if (!tmpStr.equals(serverIp))
		{
			tmpStr = " | Server IP | " + tmpStr + " | " + serverIp;
			entireLog.append("\n" + logLine).append(tmpStr);
		}
		// Added before any check runs, so failure entries carry the Submit | Continue line too.
		tmpStr = " | Submit | Continue";
		entireLog.append("\n" + logLine).append(tmpStr);
		
		try
		{
			server = (ServerInterface)((sessMgr.getInterfaceFactory()).createServerInterface("Server"));
		}
		catch( Exception e )
		{
			g.sendToSyslog(entireLog,"f");
			g = null;
			entireLog = null;
			// SERVER_INTERFACE_ERROR comes from the implemented ServerConstants interface.
			sessMgr.setLastError(SERVER_INTERFACE_ERROR);
			redirect("5");
			return(null);
		}

		// Ping the server to check the connectivity between the PC and the server.
		output("Checking IP connectivity...");
		// The server ping must pass before the stack IP is considered, so a dead server reports
		// only the server address.
		if (!(server.ping(serverIp)))
		{
			g.sendToSyslog(entireLog,"f");
			g = null;
			entireLog = null;
			sessMgr.setLastError(20011);
			sessMgr.setLastErrorData("Server IP Address: " + serverIp + " does not respond to a ping");
			redirect("5");
			return(null);
		}

		// The stack IP is checked only on a G700 and only when it was posted; otherwise
		// stack.IpAddress is not touched.
		if((stackIp != null) && sessMgr.isG700())
		{
			if (server.ping(stackIp) == false)
			{
				g.sendToSyslog(entireLog,"f");
				g = null;
				entireLog = null;
				sessMgr.setLastError(20011);
				sessMgr.setLastErrorData("Stack IP Address: " + stackIp + " does not respond to a ping");
				redirect("5");
				return(null);
			}

			sessMgr.setAttribute("stack.IpAddress", stackIp);
		}
		
		// Reaching this point means every required ping passed, so the entry goes out flagged s.
		g.sendToSyslog(entireLog,"s");
		g = null;
		entireLog = null;

		// server.ip is stored only after all pings passed, so a failed check leaves any earlier
		// value in place.
		sessMgr.setAttribute("server.ip", serverIp);
		
		// A failure here is only logged; the redirect with code 0 still happens.
		try
		{
			sessMgr.setMajorStepStatus("login", 2);
			sessMgr.save();
		}
		catch( Exception e )
		{
			sessMgr.getLogger().error(this, "Failed to set step status: " + e.getMessage());
		}
		
		redirect("0");
		return(null);
	}
}
