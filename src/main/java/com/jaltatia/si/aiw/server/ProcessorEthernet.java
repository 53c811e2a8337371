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
 * Server ethernet entry page.
 */
public class ProcessorEthernet implements PageViewInterface {
	public static final String	CHECKED = "checked", EMPTY = "", NO = "no", YES = "yes";
	public static final String	SELECTED = "selected";
	public static final String	CNAIP = "cnaip";
	public static final String	CNBIP = "cnbip";
	public static final String	LANIP = "lanip";
	public static final String	SRVPORTIP = "srvip";
	public static final String	DUPSRVIP = "dupip";
	
	public static final String	SRVPORTIPADDR = "203.0.113.6";
	public static final String	TEMPLATE = "server.ProcessorEthernet";
	
	/**
	 * ProcessorEthernet::process
	 * Entry point for the page.  Retrieves the requisite values for the page and places
	 * them in the view context for display.  If this is called with values from the 
	 * associated progress page, getAttribute() will return non-null results.  In this
	 * case, simply use that value so it will be displayed.  If no value is returned,
	 * the value was never entered so use the value from the server configuration
	 */
	@Override
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {

			// Set the substep status before the group is set and saved.
		try {
			// Both the major step and the substep are marked with 1 when the page opens.
			sessMgr.setMajorStepStatus(TEMPLATE, 1);
			sessMgr.setSubstepStatus(TEMPLATE, 1);
			
			sessMgr.setGroup("SERVER_IDENTITY");
			sessMgr.save();
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}
		
		sessMgr.setBackEnabled(true);		// Set the back button to be enabled
		sessMgr.setContinueEnabled(true); 	// Set the continue button to be enabled
		
		ServerIdentityInterface srvId = null;
		srvId = (ServerIdentityInterface)sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");
		ServerInterface srv = null;
			
		String ethNum = sessMgr.getAttribute("server.SrvIdentity.pe");		
		String nSrv1 = sessMgr.getAttribute("server.SrvIdentity.server1name");
		String readIP = null ;
		readIP = sessMgr.getAttribute("DisplayCurrIP") ;
		
		String srv1 = null, subnet = null, actSrv = null, srv2 = null;
		
		// Use the values entered before unless the current IP addresses of the server are to be shown
		if (readIP == null) {
			srv1 = sessMgr.getAttribute("server.PE.srv1");		
			subnet = sessMgr.getAttribute("server.PE.subnet");
			// The active and second server addresses exist only when isS8700() is true, matching
			// the block further down.
			if (sessMgr.isS8700()) {
				actSrv = sessMgr.getAttribute("server.PE.actSrv");		
				srv2 = sessMgr.getAttribute("server.PE.srv2");
			}
		}

		// With DisplayCurrIP set, the session values were skipped and the server's addresses are
		// read; otherwise a missing value shows as empty.
		if (srv1 == null) 
			srv1 =	(readIP != null && srvId != null) ? srvId.getPeSrvIP(1) : "" ;
		if (subnet == null)
			subnet = (readIP != null && srvId != null) ? srvId.getPeMask() : "" ;

		String speed = null;
		String currSpd = null;
		try {
			srv = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
			Vector speeds = null;
			// on a 4-port S8500 with the NIC first, map the virtual port to the physical one
			if (sessMgr.isS8500() && (srv.getEthPorts() == 4) && srv.isNicFirst()) {
				speeds = srv.getEthSpeed(srv.virtualToPhysical(ethNum));
			} else {
				speeds = srv.getEthSpeed(ethNum);
			}
			
			speed = sessMgr.getAttribute("server.PE.speed");	
			// Element 1 is the current speed and element 0 the configured one. A vector with fewer
			// than two entries throws, and the catch then selects the last option with current
			// speed "Unknown".
			currSpd = (String)speeds.get(1);
			if (speed == null) {
				speed = (String)speeds.get(0);
				// An "Unknown" configured speed selects the last option.
				if (speed.equals("Unknown"))
					speed = SPEED_OPT[SPEED_OPT.length-1];
			}
		} catch (Exception e) {
			speed = SPEED_OPT[SPEED_OPT.length-1];
			currSpd = "Unknown";
		}
				
		String tagging = sessMgr.getAttribute("server.PE.tagging");
		// Without an earlier entry, the box follows the server's VLAN setting; with no interface
		// it is "no".
		if (tagging == null) {
			if ((srvId != null) && srvId.getPeVLAN())
				tagging = YES;
			else
				tagging = NO;
		}

		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);
		
		vCtx.put("EthNum", ethNum);		
		vCtx.put("NameSrv1", nSrv1);		
		vCtx.put("Srv1", srv1);		
		vCtx.put("Subnet", subnet);
		vCtx.put("CurrSp", currSpd);
		
		// Based on configured value specify the selected speed option
		for (int i=0 ; i < V_SPEED.length ; i++) {
			if (speed.equals(SPEED_OPT[i]) || speed.startsWith(SPEED_OPT_FULL[i])) { // the speed may also carry the duplex mode
				vCtx.put(V_SPEED[i], SELECTED);
			} else {
				vCtx.put(V_SPEED[i], EMPTY);
			}
		}

		// Every value other than "no" checks the box.
		if (!tagging.equals(NO)) {
			vCtx.put("Tagging", CHECKED);
		} else {
			vCtx.put("Tagging", EMPTY);
		}

		// if S8700 then pass the duplicated server values into the Velocity context
		if(sessMgr.isS8700()) {
			String nAct = sessMgr.getAttribute("server.SrvIdentity.peactivename");
			String nSrv2 = sessMgr.getAttribute("server.SrvIdentity.server2name");
			
			if (actSrv == null)
				actSrv = (readIP != null && srvId != null) ? srvId.getPeActSrvIP() : "" ;
			if (srv2 == null) 
				srv2 = (readIP != null && srvId != null) ? srvId.getPeSrvIP(2) : "" ;
			
			String sameSubnet = sessMgr.getAttribute("server.SrvIdentity.needAlias");
	
			vCtx.put("NameActSrv", nAct);
			vCtx.put("NameSrv2", nSrv2);			
			vCtx.put("ActSrv", actSrv);		
			vCtx.put("Srv2", srv2);
			vCtx.put("SameSubnet", sameSubnet);		
		}

		// Supply pesohDeviceIP and pesohPriority for S8700, S8710 and S8720
		if (!ethNum.equals("UNUSED") && (sessMgr.isS8700() || sessMgr.isS8710() || sessMgr.isS8720())) {
			String pesohDeviceIP = sessMgr.getAttribute("server.PE.pesohDeviceIP");
			String pesohPriority = sessMgr.getAttribute("server.PE.pesohPriority");

			// If either value is missing, both are reread from ecs.conf, replacing the one already
			// in session.
			if ((pesohDeviceIP == null) || (pesohPriority == null)) {
				try (FileInputStream ecsInputStream = new FileInputStream("/etc/opt/ecs/ecs.conf")) {
					Properties ecsProperties = new Properties();
					ecsProperties.load(ecsInputStream);
					pesohDeviceIP = ecsProperties.getProperty("PEsohDeviceIP");
					pesohPriority = ecsProperties.getProperty("PEsohPriority");
				} catch (Exception e) {
					// The message text is shown in place of the device address, and the priority
					// keeps its previous value.
					pesohDeviceIP = "Unable To Open/Access /etc/opt/ecs/ecs.conf File";
					sessMgr.getLogger().error(this, "Failed To Load /etc/opt/ecs/ecs.conf File", e);
				}
					
				// A file without PEsohDeviceIP shows a blank address with priority HIGH.
				if (pesohDeviceIP == null) {
					pesohDeviceIP = " ";
					pesohPriority = "HIGH";
					sessMgr.getLogger().error(this, "pesohDeviceIP - " + pesohDeviceIP);
					sessMgr.getLogger().error(this, "pesohPriority - " + pesohPriority);
				}
			} 

			vCtx.put("pesohDeviceIP", pesohDeviceIP);
			vCtx.put("pesohPriority", pesohPriority);
			} 

		String ethCtrlNetA = sessMgr.getAttribute("server.SrvIdentity.cna");
		String ethCtrlNetB = sessMgr.getAttribute("server.SrvIdentity.cnb");		
		String ethLAN = sessMgr.getAttribute("server.SrvIdentity.corpLAN");
		String ethDupLink = sessMgr.getAttribute("server.SrvIdentity.dupLink");

		// The server IP addresses may be null; show them only for ethernet ports in use
		vCtx.put(CNAIP, (srvId != null && srvId.getCnaSrvIP(1) != null && !ethCtrlNetA.equalsIgnoreCase("UNUSED"))? srvId.getCnaSrvIP(1) : EMPTY);
		vCtx.put(CNBIP, (srvId != null && srvId.getCnbSrvIP(1) != null && !ethCtrlNetB.equalsIgnoreCase("UNUSED"))? srvId.getCnbSrvIP(1) : EMPTY);
		vCtx.put(LANIP, (srvId != null && srvId.getLanSrvIP(1) != null && !ethLAN.equalsIgnoreCase("UNUSED"))? srvId.getLanSrvIP(1) : EMPTY);
		// The services port address is the same fixed value for every server.
		vCtx.put(SRVPORTIP, SRVPORTIPADDR);
		vCtx.put(DUPSRVIP, (srvId != null && srvId.getDupSrvIP(1) != null && !ethDupLink.equalsIgnoreCase("UNUSED"))? srvId.getDupSrvIP(1) : EMPTY);

		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
