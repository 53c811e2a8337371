/*
 * Fills the Velocity context for the LAN settings page of a server setup flow and returns its
 * template. process first records the step in the session, then takes each address field from
 * values already saved in the session or, when the "DisplayCurrIP" attribute is set, from the live
 * server identity interface. Ethernet speed comes from the server interface. Adapter sharing, VLAN
 * tagging and model-specific fields are then added according to the session's server type flags,
 * and some of these are read from /etc/opt/ecs/ecs.conf.
 */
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

public class CorpLAN implements PageViewInterface
{
	public static final String CHECKED = "checked";
	public static final String EMPTY = "";
	public static final String NO = "no";
	public static final String YES = "yes";
	public static final String SELECTED = "selected";

	private static final String CNAB = "cnab";
	private static final String CNABPE = "cnabpe";
	private static final String CNAPE = "cnape";

	public static final String V_SRV_NUM   	= "SrvNum";

	public static final String TEMPLATE = "server.CorpLAN";
	
	public static final String SERVER_IP_MsgIP = "MsgIP";

	public static final String MESSAGING_ENABLED =  "messagingEnabled";

	public String process(SessionManager sessMgr,HttpServletRequest req,Context vCtx )
   	{
		try {
	   		// The step status is recorded and saved before anything else. A failure here is only
	   		// logged, so the page still renders.
	   		sessMgr.setMajorStepStatus( TEMPLATE, 1 );
	   		sessMgr.setSubstepStatus( TEMPLATE, 1 );
		
			sessMgr.setGroup( "SERVER_IDENTITY" );
			sessMgr.save();
		}
		catch( Exception e ) {
			sessMgr.getLogger().error( this, e.getMessage() );
		}

		sessMgr.setBackEnabled( true );
		sessMgr.setContinueEnabled( true );

   		ServerIdentityInterface srvId = (ServerIdentityInterface) sessMgr.getInterfaceFactory().createServerInterface( "ServerIdentity" );
  		String cna = sessMgr.getAttribute( "server.SrvIdentity.cna" );
		String cnb = sessMgr.getAttribute( "server.SrvIdentity.cnb" );
		String pe = sessMgr.getAttribute( "server.SrvIdentity.pe" );
		String ethNum = sessMgr.getAttribute( "server.SrvIdentity.corpLAN" );
		String nSrv1 = sessMgr.getAttribute( "server.SrvIdentity.server1name" );
		String readIP = sessMgr.getAttribute( "DisplayCurrIP" );
		
		String srv1 = null, gateway = null, subnet = null; 
		String actSrv = null, srv2 = null, msgip = null;

		// When DisplayCurrIP is set, the saved session values are skipped, so the null checks
		// below read from srvId instead. When it is absent and nothing was saved, the field
		// becomes "". For example, readIP null with server.CorpLAN.srv1 unset gives srv1 = "".
		if ( readIP == null ) {
			srv1 = sessMgr.getAttribute("server.CorpLAN.srv1");
			gateway = sessMgr.getAttribute("server.CorpLAN.gateway");
			subnet = sessMgr.getAttribute("server.CorpLAN.subnet");
			actSrv = sessMgr.getAttribute("server.CorpLAN.actSrv");
			srv2 = sessMgr.getAttribute("server.CorpLAN.srv2");
			msgip = sessMgr.getAttribute("server.msgip");
		}
		if ( srv1 == null )
			srv1 = ((readIP != null) && (srvId != null)) ? srvId.getLanSrvIP(1) : "";

		if ( gateway == null )
			gateway = (readIP != null)  && (srvId != null)? srvId.getLanGateway() : "";

		if ( subnet == null )
			subnet = (readIP != null)  && (srvId != null) ? srvId.getLanMask() : "";

		String speed, currSpd;

		try {
   			ServerInterface srv = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface( "Server" );

			Vector speeds;
			// On an S8500 with four Ethernet ports where isNicFirst holds, the session's port
			// number goes through virtualToPhysical before the speeds are queried.
			if (sessMgr.isS8500() && ( srv.getEthPorts() == 4 ) && (srv.isNicFirst()) ) {
				speeds = srv.getEthSpeed(srv.virtualToPhysical(ethNum));
			} else {
				speeds = srv.getEthSpeed(ethNum);
			}
		 	speed = sessMgr.getAttribute("server.CorpLAN.speed");
			// Element 1 of speeds is the current speed to display. Element 0 is the default
			// selection, used only when the session holds none. An "Unknown" default, or any
			// exception such as a short vector, selects the last SPEED_OPT entry.
			currSpd = (String) speeds.get(1);
			if (speed == null) {
				speed = (String) speeds.get(0);
				if( speed.equals("Unknown"))
					speed = SPEED_OPT[SPEED_OPT.length - 1];
			}
		} catch (Exception e) {
			speed = SPEED_OPT[SPEED_OPT.length - 1];
			currSpd = "Unknown";
		}
		
		String tagging =  sessMgr.getAttribute( "server.CorpLAN.tagging" );
		if( tagging == null ) {
			// Without a saved choice, tagging follows the server's VLAN flag. Any value other than
			// "no" later checks the box.
			tagging =  (srvId != null) && ( srvId.getLanVLAN() ) ? YES : NO;
		}

		vCtx.put( "StrMgr", sessMgr.getStringFactory() );
		vCtx.put( "ErrMgr", sessMgr.getErrorFactory() );
		vCtx.put( "SessMgr", sessMgr );
		// combine adapters if they are the same
		// Combined is set to all possible combination of adapters
		if (ethNum.equals(cna) && ethNum.equals(cnb) && ethNum.equals(pe))
			vCtx.put( "Combined", CNABPE);
		else if (ethNum.equals(cna) && ethNum.equals(pe))
			vCtx.put( "Combined", CNAPE);
		else if (ethNum.equals(cna) && ethNum.equals(cnb))
			vCtx.put( "Combined", CNAB);
		else if (ethNum.equals(cna)) 
			vCtx.put( "Combined","cna");
		else if (ethNum.equals(cnb)) 
			vCtx.put( "Combined","cnb");
		else if (ethNum.equals(pe)) 
			vCtx.put( "Combined","pe");
		else
			vCtx.put( "Combined","");
		vCtx.put( "EthNum", ethNum);
		vCtx.put( "NameSrv1", nSrv1);
		vCtx.put( "Srv1", srv1);
		vCtx.put( "Gateway", gateway);
		vCtx.put( "Subnet", subnet);
		vCtx.put( "CurrSp", currSpd);

		// An option is marked selected when speed equals its short form or starts with its full
		// form. So a speed string with extra trailing text still matches, and more than one option
		// could be marked.
		for (int i=0; i<V_SPEED.length; i++)
		{
			if (speed.equals(SPEED_OPT[i]) || speed.startsWith(SPEED_OPT_FULL[i]))
				vCtx.put(V_SPEED[i], SELECTED);
			else
				vCtx.put(V_SPEED[i], EMPTY);
		}

		if( !tagging.equals( NO ) ) {
			vCtx.put("Tagging", CHECKED);
		}
		else {
			vCtx.put("Tagging", EMPTY);
		}
		
		// S8700 adds the second and active server fields, using the same readIP fallback rule as
		// the first server.
		if (sessMgr.isS8700()) {
			String srvNum = sessMgr.getAttribute( "server.SelectConfig.srvNum" );
			String nAct = sessMgr.getAttribute( "server.SrvIdentity.activename" );
			String nSrv2 = sessMgr.getAttribute( "server.SrvIdentity.server2name" );
			
			if ( actSrv == null )
				 actSrv = ((readIP != null)  && (srvId != null)) ? srvId.getLanActSrvIP() : "";		

			if ( srv2 == null )
				srv2 = ((readIP != null)  && (srvId != null)) ? srvId.getLanSrvIP(2) : "";

			String sameSubnet =  sessMgr.getAttribute( "server.SrvIdentity.needActive" );

			vCtx.put("SrvNum", srvNum);
			vCtx.put("NameActSrv", nAct);
			vCtx.put("NameSrv2", nSrv2);
			vCtx.put("ActSrv", actSrv);
			vCtx.put("Srv2", srv2);
			vCtx.put("SameSubnet", sameSubnet);
		}
		// On S8400/S8510, messaging is enabled only when ecs.conf has Audix equal to yes, trimmed
		// and case-insensitive. If the file can't be read, audixProperty holds error text, which
		// yields "false" and is logged.
		if (sessMgr.isS8400()||sessMgr.isS8510()) {
			String audixProperty = null;
			try{
				FileInputStream ecsInputStream = new FileInputStream("/etc/opt/ecs/ecs.conf");
				Properties ecsProperties = new Properties();
				ecsProperties.load(ecsInputStream);
				ecsInputStream.close();
				audixProperty = ecsProperties.getProperty("Audix");
			}catch(Exception e){
				audixProperty = "Unable To Open/Access /etc/opt/ecs/ecs.conf File" ;
				sessMgr.getLogger().error(this,"Failed To Load /etc/opt/ecs/ecs.conf File", e);
			}
			String messagingEnabled = null;
			if(audixProperty != null && audixProperty.trim().equalsIgnoreCase(YES)) {
				messagingEnabled = "true";
			} else {
				sessMgr.getLogger().error(this,"Unknown/Unexpected \"Audix\" Property ("+audixProperty+") in "+"/etc/opt/ecs/ecs.conf"+" File");
				messagingEnabled = "false";
			}
			// When ImportEPW is yes, msgip is re-read from the session even if readIP was set,
			// which otherwise leaves msgip null.
			String importEpw = sessMgr.getAttribute( "ImportEPW" );
			if (importEpw != null && importEpw.equalsIgnoreCase(YES)) {
				msgip = sessMgr.getAttribute("server.msgip");
			}
			vCtx.put( SERVER_IP_MsgIP, msgip );
			vCtx.put( MESSAGING_ENABLED, messagingEnabled );
		}
		
		// PE settings apply only when this port carries the PE adapter on an S8700, S8710 or
		// S8720. Session values win. ecs.conf is read only if either value is missing.
		if (!pe.equals("UNUSED") && ethNum.equals(pe)&& (sessMgr.isS8700()||sessMgr.isS8710() || sessMgr.isS8720() )) {
			String pesohDeviceIP = sessMgr.getAttribute("server.PE.pesohDeviceIP");
			String pesohPriority = sessMgr.getAttribute("server.PE.pesohPriority");
			if ((pesohDeviceIP == null) || (pesohPriority == null)) {
				try{
					FileInputStream ecsInputStream = new FileInputStream("/etc/opt/ecs/ecs.conf");
					Properties ecsProperties = new Properties();
					ecsProperties.load(ecsInputStream);
					ecsInputStream.close();
					pesohDeviceIP = ecsProperties.getProperty("PEsohDeviceIP");
					pesohPriority = ecsProperties.getProperty("PEsohPriority");
				}catch(Exception e) {
					pesohDeviceIP = "Unable To Open/Access /etc/opt/ecs/ecs.conf File" ;
					sessMgr.getLogger().error(this,"Failed To Load /etc/opt/ecs/ecs.conf File", e);
				}

				// If neither source gives a device IP, the gateway is used with HIGH priority.
				// After a file failure the device IP holds error text instead, so this fallback is
				// skipped.
				if (pesohDeviceIP == null) {
					pesohDeviceIP = gateway ;
					pesohPriority = "HIGH";
					sessMgr.getLogger().error(this,"pesohDeviceIP - "+pesohDeviceIP);
					sessMgr.getLogger().error(this,"pesohPriority - "+pesohPriority);
				}
			}

			vCtx.put("pesohDeviceIP", pesohDeviceIP);
			vCtx.put("pesohPriority", pesohPriority);
		}

		return sessMgr.getTemplateFactory().getTemplate( TEMPLATE );
	}
}
