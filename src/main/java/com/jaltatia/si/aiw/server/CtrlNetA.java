package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Show the Control Network A and ask
 * administration over S8700 for all 3 addresses (active
 * server, server 1 and server 2)
 *
 * @see PageViewInterface
 */
public class CtrlNetA implements PageViewInterface 
{
	// Constants
	public static final String CHECKED = "checked";
	public static final String EMPTY = "";
	public static final String NO = "no";
	public static final String YES = "yes";
	public static final String SELECTED = "selected";
	public static final String TEMPLATE = "server.CtrlNetA";

	/**
	 * Construct the template of this particualar step
	 *
	 * @see PageViewInterface#process(SessionManager, HttpServletRequest, Context)
	 */
	public String process (
		SessionManager sessMgr, 
		HttpServletRequest req,
		Context vCtx)
	{
		// Update the step status
		try
		{
			// The step status is recorded before the page is built; a failure is only logged, so
			// the page still renders.
			sessMgr.setMajorStepStatus(TEMPLATE, 1);
			sessMgr.setSubstepStatus(TEMPLATE, 1);
			sessMgr.setGroup("SERVER_IDENTITY");
			sessMgr.save();
		} catch (Exception e)
		{
			sessMgr.getLogger().error(this,e.getMessage());
		}

		// Allow for back and continue buttons
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);
		
		// Get interfaces for the server and serverids
		ServerIdentityInterface srvId = 
			(ServerIdentityInterface) 
			sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");

		// ethNum and peNum are dereferenced with equals below without a null check.
		String ethNum = sessMgr.getAttribute("server.SrvIdentity.cna");
		String peNum = sessMgr.getAttribute("server.SrvIdentity.pe");
		String nSrv1 = sessMgr.getAttribute("server.SrvIdentity.server1name");
		String nAct = null,
			nSrv2 = null;
		// When DisplayCurrIP is set, session values are skipped and the device is read; when it is
		// null, the device is never read and missing values become "".
		String readIP = sessMgr.getAttribute("DisplayCurrIP");

		// Try to get the attributes for SRV1, SUBNET, SPEED and TAGGING
		String srv1 = null,
			subnet = null,
			speed = null,
			currSpd = null,
			tagging = null,
			sameSubnet = null;

		// Same for optional CNA (will be null for non S8700s)
		String actSrv = null,
			srv2 = null;

		// If must read from device, we leave a flag in session manager
		if (readIP == null)
		{
			// Try to get attributes if exists in Session Manager
			srv1 = sessMgr.getAttribute("server.CNA.srv1");
			subnet = sessMgr.getAttribute("server.CNA.subnet");

			// Optional CNA H.323
			if (sessMgr.isS8700())
			{
				actSrv = sessMgr.getAttribute("server.CNA.actSrv");
				srv2 = sessMgr.getAttribute("server.CNA.srv2");
			}
		}

		// If still not available, get from device (by interface)
		if (srv1 == null)
			srv1 = (readIP == null||srvId == null ) ? "" :
				srvId.getCnaSrvIP(1);

		if (subnet == null)
			subnet = (readIP == null||srvId == null) ? "" :
				srvId.getCnaMask();

		try
		{
			// Get speed information
			Vector speeds;
			ServerInterface srv = 
				(ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
			// On an S8500 with 4 ports and the NIC first, the session's port number is mapped to
			// the physical port before asking for its speed.
			if ( sessMgr.isS8500() && srv.getEthPorts() == 4 && 
				 srv.isNicFirst() )
				speeds = srv.getEthSpeed( srv.virtualToPhysical (ethNum));
			else
				speeds = srv.getEthSpeed (ethNum);
			// Element 1 is the current speed shown to the user, element 0 the configured one;
			// "Unknown" selects the last SPEED_OPT entry.
			currSpd = (String) speeds.get (1);

			// If unknown, need to select the last
			if( (speed = sessMgr.getAttribute("server.CNA.speed")) == null)
			if ((speed = (String) speeds.get (0)).equals ("Unknown"))
				speed = SPEED_OPT[SPEED_OPT.length - 1];
		} catch (Exception e)
		{
			// Any failure here, including a null port or a short vector, selects the last option
			// and shows "Unknown".
			speed = SPEED_OPT[SPEED_OPT.length - 1];
			currSpd = "Unknown";
		}
		
		// Try to get tagging information
		if ( (tagging= sessMgr.getAttribute("server.CNA.tagging")) == null)
		{
			// With no ServerIdentity interface, tagging defaults to NO.
			if (srvId!=null&&	srvId.getCnaVLAN())
				tagging = YES;
			else
				tagging = NO;
		}
		
		// Set string and error factories
		vCtx.put ("StrMgr", sessMgr.getStringFactory());
		vCtx.put ("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put ("SessMgr", sessMgr);

		// Update context
		// Updated for Combined PE
		if (ethNum.equals (peNum))
			vCtx.put ("Combined", "pe");
		else 
			vCtx.put ("Combined" , EMPTY);
		vCtx.put ("EthNum",ethNum);
		vCtx.put ("NameSrv1", nSrv1);
		vCtx.put ("Srv1", srv1);
		vCtx.put ("Subnet", subnet);
		vCtx.put ("CurrSp", currSpd);
		// Each V_SPEED key gets "selected" when the speed equals the short option or starts with
		// the full name; SPEED_OPT and SPEED_OPT_FULL must be at least as long as V_SPEED.
		for (int i = 0; i < V_SPEED.length; i++)
			if (speed.equals(SPEED_OPT[i]) || 
				speed.startsWith(SPEED_OPT_FULL[i]))
					vCtx.put (V_SPEED[i], SELECTED);
				else
					vCtx.put (V_SPEED[i], EMPTY);
		// Any value other than "no" shows as checked.
		if (!tagging.equals(NO))
			vCtx.put ("Tagging", CHECKED);
		else
			vCtx.put ("Tagging", EMPTY);

		// If S8700, do H.323
		if (sessMgr.isS8700())
		{
			nAct = sessMgr.getAttribute("server.SrvIdentity.cnaactivename");
			nSrv2 = sessMgr.getAttribute("server.SrvIdentity.server2name");
			if (actSrv == null)
				actSrv = (readIP == null||srvId == null) ? "" :
					srvId.getCnaActSrvIP();
			if (srv2 == null)
				srv2 = (readIP == null||srvId == null) ? "" :
					srvId.getCnaSrvIP(2);
			// needAlias is passed to the template as stored and may be null.
			sameSubnet = sessMgr.getAttribute("server.SrvIdentity.needAlias");
			vCtx.put ("NameActSrv", nAct);
			vCtx.put ("NameSrv2", nSrv2);
			vCtx.put ("ActSrv", actSrv);
			vCtx.put ("Srv2", srv2);
			vCtx.put ("SameSubnet", sameSubnet);
		}
		
		/**
		 * Combined PE setting information
		 */
		if( !peNum.equals("UNUSED") && ethNum.equals(peNum) &&
			(sessMgr.isS8700() ||
			 sessMgr.isS8710() ||
			 sessMgr.isS8720())
		) 
		{
			// Get interested information
			String pesohDeviceIP = sessMgr.getAttribute("server.PE.pesohDeviceIP");
			String pesohPriority = sessMgr.getAttribute("server.PE.pesohPriority");

			// If null, extract it from server
			if( pesohDeviceIP == null ||
				pesohPriority == null)
			{
				// Read the configuration
				try
				{
					// The file is read only when either value is missing from the session.
					FileInputStream ecsInputStream   =   new   FileInputStream("/etc/opt/ecs/ecs.conf");
					Properties ecsProperties = new Properties();
					ecsProperties.load(ecsInputStream);
					ecsInputStream.close();

					pesohDeviceIP = ecsProperties.getProperty("PEsohDeviceIP");
					pesohPriority = ecsProperties.getProperty("PEsohPriority");
				}
				catch(Exception e)
				{
					// On a read failure the message text is shown in place of an address, and the
					// priority keeps whatever it held.
					pesohDeviceIP = "Unable To Open/Access /etc/opt/ecs/ecs.conf File";
					sessMgr.getLogger().error(this, "Failed To Load /etc/opt/ecs/ecs.conf File", e);
				}

				// If still null, set to something
				if (pesohDeviceIP == null)
				{
					// A missing device IP also resets the priority to HIGH, even if the file held
					// one.
					pesohDeviceIP = " ";
					pesohPriority = "HIGH"; // default

					// Log it
					sessMgr.getLogger().error(this, "pesohDeviceIP - " + pesohDeviceIP);
					sessMgr.getLogger().error(this, "pesohPriority - " + pesohPriority);
				}
			}

			// Set them
			vCtx.put("pesohDeviceIP", pesohDeviceIP);
			vCtx.put("pesohPriority", pesohPriority);
		}
		/**
		 * End of Combined PE setting information
		 */


		// return template
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
