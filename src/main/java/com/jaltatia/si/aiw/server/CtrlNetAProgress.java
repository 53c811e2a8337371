package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Read the post parameters from the server.CtrlNetA
 * (move to the error page in case of error) and
 * write the data into the media server
 *
 * @see PageViewInterface,ProgressBase
 */
public class CtrlNetAProgress extends ProgressBase implements PageViewInterface
{
	// Keys to Strings
	private static final String K_TITLE = "Server.Cna.StatusTitle";
	private static final String K_CNAPE_TITLE = "Server.Cna.CnapeTitle";
	private static final String K_PROC_INPUT = "Server.Cna.ProcData";
	private static final String K_PROC_SUCC = "Server.Cna.ProcSucc";
	private static final String K_DEFAULT_TITLE = "Server.Common.DefaultTitle";
	private static final String K_PROC_PE_INPUT = "Server.Common.CopyPE";
	private static final String K_PROC_PE_SUCC = "Server.Common.CopiedPE";
	private static final String K_SAVING = "Server.Common.Saving";
	private static final String K_SAVED = "Server.Common.Saved";


	//error data/immitation
	private static final String L_ERR_ETHPORTS = "Session Manager contains NULL data for ethernet ports selected !!!";

	/**
	 * @see PageViewInterface#process(SessionManager, HttpServletRequest, Context)
	 */
	public String process (
		SessionManager sessMgr, 
		HttpServletRequest req,
		Context vCtx)
	{

		//platform info
		String cnaNum = sessMgr.getAttribute("server.SrvIdentity.cna");
		String peNum = sessMgr.getAttribute("server.SrvIdentity.pe"); 
		
		//syslog
		String PageTitle = "Media Server - CtrlNetA";
		AiwSyslog syslog = new AiwSyslog();
		String logLine = syslog.getSyslogFormat(sessMgr,req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;

		entireLog.append(logLine);
		// The log prefix is also stored as the page title for later syslog lines.
		AiwSyslog.setPageTitle(logLine);

		// Get the title of the page
		try
		{
			// A null cna attribute throws here and leads to error page "9" with code 22108.
			if (cnaNum.equals(peNum))
			{
				PageTitle = "Media Server - CNA/PE";
				setTitle (sessMgr.getStringFactory().get(K_CNAPE_TITLE));
			}
			else
				setTitle (sessMgr.getStringFactory().get(K_TITLE));
		} catch( Exception e)
		{
			sessMgr.getLogger().error(this,e.getMessage());
			setTitle (sessMgr.getStringFactory().get(K_DEFAULT_TITLE));
			// init must run before any output; if it fails, no redirect is made.
			if (!init( sessMgr, vCtx)) 
				return null;
			output (sessMgr.getStringFactory().get(K_PROC_INPUT));
			sessMgr.setLastError (22108);
			redirect ("9");
			return null;
		}

		// Print init page
		if (!init( sessMgr, vCtx)) return null;
		output (sessMgr.getStringFactory().get(K_PROC_INPUT));

		// Get params
		String actSrv = sessMgr.getPostParameter ("actSrv");
		String srv1 = sessMgr.getPostParameter ("srv1");
		String srv2 = sessMgr.getPostParameter ("srv2");
		String subnet = sessMgr.getPostParameter ("subnet");
		String speed = sessMgr.getPostParameter ("speed");
		String tagging = sessMgr.getPostParameter ("tagging");

		//for log implemntation
		String oldspeed = null;
		String ethNum = null;
     
		// Clear data if not using H.323
		if (!sessMgr.isS8700())
		{
			// Clearing these to "" lets the presence check below pass when the model has no H.323
			// fields.
			actSrv = "";
			srv2 = "";
		}
		else
		{
			// Clear if using single subnet
			if (!sessMgr.getAttribute("server.SrvIdentity.needAlias").
				equals("yes"))
				actSrv = "";
		}

		sessMgr.getLogger().debug (this,"ActSrv: " + actSrv +
					" - Srv1: " + srv1 +
					" - Srv2: " + srv2 +
					" - Subnet: " + subnet +
					" - Speed: " + speed +
					" - Tagging: " + tagging);

		// If all present, then store and continue
		if (actSrv != null && srv1 != null && srv2 != null &&
			subnet != null && speed != null)
		{
			// Get speed information
			ethNum = sessMgr.getAttribute("server.SrvIdentity.cna");
			ServerInterface srv =
				(ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
			Vector speeds = srv.getEthSpeed (ethNum);
			// oldspeed comes from the session, or else from the device's configured speed with
			// "Unknown" mapped to the last option; it is used only for the change log.
			oldspeed = sessMgr.getAttribute("server.CNA.speed");
			
			if (oldspeed == null)
			{
				oldspeed = (String)speeds.get (0);
				if (oldspeed.equals("Unknown"))
					oldspeed = SPEED_OPT[SPEED_OPT.length - 1];
			}

			// If tagging is null, set "no" as value
			if (tagging == null)
				tagging = "no";

			// Store information inside the session manager.
			if( sessMgr.isS8700() && 
				sessMgr.getAttribute("server.SrvIdentity.needAlias").equals("yes"))
				sessMgr.setAttribute("server.CNA.actSrv", actSrv);
			// actSrv reaches the session only when an alias is needed; otherwise the earlier
			// session value stays.
			sessMgr.setAttribute("server.CNA.srv1", srv1);
			sessMgr.setAttribute("server.CNA.srv2", srv2);
			sessMgr.setAttribute("server.CNA.subnet", subnet);
			sessMgr.setAttribute("server.CNA.speed", speed);
			sessMgr.setAttribute("server.CNA.tagging", tagging);

			// Inform user about the default success
			output (sessMgr.getStringFactory().get(K_PROC_SUCC));
			output (sessMgr.getStringFactory().get(K_SAVING));

			// Get server interfaces
			ServerIdentityInterface srvId = (ServerIdentityInterface)
				sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");
			
			String platform = sessMgr.getPlatformString();

			// Try to store them into the actual device (if NUll, initialize it)
			try
			{
				//server 1
				tmpStr = (srvId.getCnaSrvIP(1) == null)?"":srvId.getCnaSrvIP(1);
				if (!tmpStr.equals(srv1))
				{
					tmpStr = " | Server | "+srv1;
					entireLog.append("\n"+logLine).append(tmpStr);
				}

				//subnet
				tmpStr = (srvId.getCnaMask() == null)?"":srvId.getCnaMask();
				if (!tmpStr.equals(subnet))
				{
					tmpStr = " | Mask | "+subnet;
					entireLog.append("\n"+logLine).append(tmpStr);

				}

				//speed
				tmpStr = (oldspeed == null)?"":oldspeed;
				if (!tmpStr.equals(speed))
				{
					tmpStr = " | Speed | "+speed;
					entireLog.append("\n"+logLine).append(tmpStr);
				}

				//h323
				if (sessMgr.isS8700())
				{
					//server 2
					tmpStr = (srvId.getCnaSrvIP(2) == null)?"":srvId.getCnaSrvIP(2);
					if (!tmpStr.equals(srv2))
					{
						tmpStr = " | Server 2| "+srv2;
						entireLog.append("\n"+logLine).append(tmpStr);
					}

					//active server
					tmpStr = (srvId.getCnaActSrvIP() == null)?"":srvId.getCnaActSrvIP();
					if (!tmpStr.equals(actSrv))
					{
						tmpStr = " | Active Server | "+actSrv;
						entireLog.append("\n"+logLine).append(tmpStr);
					}
				}

				//do the storing
				srvId.setCnaActSrvIP(actSrv, platform);
				srvId.setCnaSrvIP(1, srv1, platform);
				srvId.setCnaSrvIP(2, srv2, platform);
				srvId.setCnaGateway("NA");
				srvId.setCnaMask(subnet);
				srvId.setCnaSpeed(speed);

				//tagging
				if ( tagging.equals("yes"))
				{
					if(!srvId.getCnaVLAN()) //check if unclicked to click
					{
						tmpStr = " | VLAN | click";
						entireLog.append("\n"+logLine).append(tmpStr);
					}
					srvId.setCnaVLAN(true);
				}
				else
				{
					if(srvId.getCnaVLAN()) //check if clicked to unclick
					{
						tmpStr = " | VLAN | unclick";
						entireLog.append("\n"+logLine).append(tmpStr);
					}
					srvId.setCnaVLAN(false);
				}

				//Updated for Combined PE
				if (ethNum.equals (peNum))
				{
					output (sessMgr.getStringFactory().get(K_PROC_PE_INPUT));
					srvId.setPeActSrvIP(actSrv, platform);
					srvId.setPeSrvIP(1, srv1, platform);
					srvId.setPeSrvIP(2, srv2, platform);
					srvId.setPeGateway("NA");
					srvId.setPeMask(subnet);
					srvId.setPeSpeed(speed);
					if (tagging.equals("yes"))
						srvId.setPeVLAN (true);
					else
						srvId.setPeVLAN(false);

					/**
					 * Combined PE extra information
					 */
					if( !peNum.equals("UNUSED") && cnaNum.equals(peNum) &&
						(sessMgr.isS8700() ||
						 sessMgr.isS8710() ||
						 sessMgr.isS8720())
					) 
					{
						// Get relevant information
						String pesohDeviceIP = sessMgr.getPostParameter("pesohDeviceIP");
						String pesohPriority = sessMgr.getPostParameter("pesohPriority");

						// Log information
						sessMgr.getLogger().debug(this, "pesohDeviceIP - " + pesohDeviceIP);
						sessMgr.getLogger().debug(this, "pesohPriority - " + pesohPriority);

						// Set it into the session manager
						sessMgr.setAttribute("server.PE.pesohDeviceIP", pesohDeviceIP);
						sessMgr.setAttribute("server.PE.pesohPriority", pesohPriority);
						
						// Actually set it into the server
						srvId.setPEsohDeviceIP (pesohDeviceIP);
						srvId.setPEsohPriority (pesohPriority);
					}
					/**
					 * End of Combined PE extra information
					 */


					output (sessMgr.getStringFactory().get(K_PROC_PE_SUCC));
				}
				
				//finalize log msg
				tmpStr = " | Submit | Continue";
				entireLog.append("\n"+logLine).append(tmpStr);

				//store to server
				try 
				{ srvId.save(platform); } 
				catch (ServerException e)
				{ 
					//send as fail and logs
					syslog.sendToSyslog(entireLog,"f");
					syslog=null;
					entireLog=null;

					sessMgr.getLogger().error(this,
						e.getMessage());

					// Set relevant error and move to an error 
					// page and reset old data
					sessMgr.setLastError (e.getErrorCode());
					sessMgr.setLastErrorData (
						sessMgr.getErrorFactory().mapError(
							22112));
					redirect("9");
					return null;
				}

			}
			catch (Exception e)
			{
				//send as fail and logs
				syslog.sendToSyslog(entireLog,"f");
				syslog=null;
				entireLog=null;
				
				sessMgr.getLogger().error(this, e);
				sessMgr.setLastError (22112);
				redirect ("9");
				return null;
			}

			// Print Finish
			//auto LOG - Control Network A 	

			AiwInstallLogger.log("Control Network A -");
			AiwInstallLogger.log("\tActive Server: " + actSrv);
			AiwInstallLogger.log("\tServer 1: " + srv1);
			AiwInstallLogger.log("\tServer 2: " + srv2);
			AiwInstallLogger.log("\tSubnet Mask: " + subnet);
			AiwInstallLogger.log("\tSpeed: " + speed);
			AiwInstallLogger.log("\t802.1Q Tagging: " + tagging);

         

			// Move to next page (be careful with combined)
			String[] eth = {
				sessMgr.getAttribute("server.SrvIdentity.servPort"),
				sessMgr.getAttribute("server.SrvIdentity.dupLink"),
				sessMgr.getAttribute("server.SrvIdentity.cnb"),
				sessMgr.getAttribute("server.SrvIdentity.corpLAN"),
				sessMgr.getAttribute("server.SrvIdentity.pe") };

			String[] choices = {
				"0", "1", "2", "3", "4", "5", "6" };

			// Find the next item 
			String nextPage = null;
			String ethCtrlNetA =
				sessMgr.getAttribute("server.SrvIdentity.cna");
			// corpLAN in use is always taken, and cnb only if it differs from corpLAN; servPort or
			// dupLink only if it differs from both. Example: servPort "2", cnb "2", corpLAN
			// "UNUSED" skips servPort and picks cnb, page "2".
			for (int i = 0; i< eth.length; i++)
			{
				try
				{
					//must be in use and can not be using combined PE
					if ( i == 4)
					{
						if ( !eth[i].equals ("UNUSED") && !ethCtrlNetA.equals(eth[i]))
						{
							nextPage = choices[i];
							break;
						}
					}
					else if ( !eth[i].equals ("UNUSED") && 
						 !eth [i].equals (""))
					if (i == eth.length - 2 || (i == eth.length - 3 ||
					!eth [i].equals(eth [eth.length - 3])) && 
					!eth [i].equals (eth [eth.length - 2]))
					{
						nextPage = choices[i];
						break;
					}
				}
				catch(NullPointerException e)
				{
					sessMgr.getLogger().error(this,L_ERR_ETHPORTS);
					sessMgr.setLastError(22108);

					syslog.sendToSyslog(entireLog,"f");
					syslog=null;
					entireLog=null;
					
					redirect("9");
					return null;
				}
			}
         
			//logs
			//send as success and close the logs
			syslog.sendToSyslog(entireLog,"s");
			syslog=null;
			entireLog=null;

			if ( nextPage == null ) 
			{ 
				// With no port page left, LSP or ESS roles go to page 6 and all others to page 5.
				if ( sessMgr.isRoleLsp() || sessMgr.isRoleEss())
					nextPage =  choices[6];
				else
					nextPage= choices[5]; 
			} 
			try { 
				// Substep status 2 marks success; 4 below marks missing parameters.
				sessMgr.setSubstepStatus("server.CtrlNetA", 2);
				sessMgr.save(); } catch (Exception e)
			{ sessMgr.getLogger().error(this,e.getMessage()); }
			output (sessMgr.getStringFactory().get(K_SAVED));
			redirect (nextPage);
			return null;
		}
		else
		{
			// Error, move to the error page
			sessMgr.getLogger().error(this, new StringBuilder()
				.append ("Post Parameters from server.CtrlNetA")
				.append ("\nactSrv = ").append (actSrv)
				.append ("\n").append ("srv1").append (" = ").append (srv1) 
				.append ("\n").append ("srv2").append (" = ").append (srv2) 
				.append ("\n").append ("subnet").append (" = ")
				.append (subnet).append ("\n").append ("speed").append (" = ")
				.append (speed).append ("\n").append ("tagging")
				.append (" = ").append (tagging).toString());
			// Code 22100 means a required post parameter was missing.
			sessMgr.setLastError (22100);
			
			//change step status
			try 
			{ 
				sessMgr.setSubstepStatus("server.CtrlNetA", 4);
				sessMgr.save(); 
			} 
			catch (Exception e2)
			{ sessMgr.getLogger().error(this,e2.getMessage()); }
			
			//logs
			tmpStr = " | Submit | Continue";
			entireLog.append("\n"+logLine).append(tmpStr);

			syslog.sendToSyslog(entireLog,"f");
			syslog=null;
			entireLog=null;

			redirect ("9");
			return null;
		}
	}
}
