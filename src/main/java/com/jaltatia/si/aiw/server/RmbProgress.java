/*
 * Commits the server configuration and reports its progress. After setting the title and passing
 * init, an S8500 first has its Ethernet port count checked against the count saved in the session.
 * The stored server profile is then removed, and the configuration is committed for the platform
 * string. On success, substep "server.Rmb" is set to 2, the session is saved, and the page
 * redirects "0". Each failure records its own error code and redirects "5".
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class RmbProgress extends ProgressBase implements PageViewInterface, ServerConstants
{
	private static final String K_TITLE		= "Server.Common.SrvConfTitle";
	private static final String K_CONF		= "Server.Common.ConfSrv";
	private static final String K_CONF_SUCC	= "Server.Common.ConfSrvSucc";

	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{   
		setTitle(sessMgr.getStringFactory().get(K_TITLE));
		// When init returns false, processing stops with no output and no redirect.
		if (!init(sessMgr, vCtx))
		{
			return null;
		}
		
		output(sessMgr.getStringFactory().get(K_CONF));
		/* Confirm number of Ethernet Ports, only for S8500. */
		if (sessMgr.isS8500())
		{
			try
			{
				ServerInterface srv = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
				int ports = srv.getEthPorts();
				String prvPorts = sessMgr.getAttribute("server.SrvIdentity.ports");
				// A missing saved count counts as a mismatch. For example, a saved "2" and
				// getEthPorts returning 1 compare "1" with "2", which gives error 22113.
				if (prvPorts == null || !String.valueOf(ports).equals(prvPorts))
				{
					sessMgr.getLogger().error(this, "Previous NIC: " + prvPorts + " Current NIC: " + ports); 
					sessMgr.setLastError(22113);
					redirect("5");
					return null;
				}
			}
			catch (Exception e)
			{
				sessMgr.getLogger().error(this, e.getMessage()); 
				// Failing to create the interface or read the ports is reported as 22106, which
				// keeps it apart from the mismatch code 22113.
				sessMgr.setLastError(22106);
				redirect("5");
				return null;
			}
		}
		try
		{
			// SelectConfig reads this same object, and when it is absent it marks its page as not
			// ready.
			sessMgr.removeObject("server.SrvIdentity.profile");
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, e.getMessage()); 
			sessMgr.setLastError(22109);
			redirect("5");
			return null;
		}
		try
		{
			ConfigInterface confIntf = (ConfigInterface)sessMgr.getInterfaceFactory().createServerInterface("Config");
			confIntf.commit(this, sessMgr.getPlatformString());
			output(sessMgr.getStringFactory().get(K_CONF_SUCC));
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, e.getMessage()); 
			// ERR_CONF comes from ServerConstants through the implements clause.
			sessMgr.setLastError(ERR_CONF);
			redirect("5");
			return null;
		}
		// Commit attributes.
		try
		{
			// A failure here is only logged, and the page still redirects "0" because the commit
			// has already succeeded.
			sessMgr.setSubstepStatus("server.Rmb", 2);
			sessMgr.save();
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, e.getMessage()); 
		}
		redirect("0");
		return null;
	}

}
