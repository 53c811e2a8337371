package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Duplication link page: both server names, the link IP addresses and subnet, and the speed
 * selection.
 */
public class DupLink implements PageViewInterface {

    public static final String EMPTY = "";
    public static final String SELECTED = "selected";

    public static final String TEMPLATE = "server.DupLink";

    /**
     * Duplication link page logic
     */
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {

	try {
	    sessMgr.setMajorStepStatus(TEMPLATE, 1);
	    sessMgr.setSubstepStatus(TEMPLATE, 1);
	    sessMgr.setGroup("SERVER_IDENTITY");
	    sessMgr.save();
	} // try & save
	catch (Exception e) {
	    sessMgr.getLogger().error(this, e.getMessage());
	}

	// activate back and continue button
	sessMgr.setBackEnabled(true);
	sessMgr.setContinueEnabled(true);

	// Create the NIC Interface
	ServerIdentityInterface srvId = (ServerIdentityInterface) sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");

	// collect the Platform, NIC number or duplicate link speed from session manager
	// collect the Server Name 1 and 2 from session manager
	String ethNum = sessMgr.getAttribute("server.SrvIdentity.dupLink");
	String nSrv1 = sessMgr.getAttribute("server.SrvIdentity.server1name");
	String nSrv2 = sessMgr.getAttribute("server.SrvIdentity.server2name");
	String readIP = sessMgr.getAttribute("DisplayCurrIP"); // used to read ip from xml if not null
	String srv1 = null;
	String srv2 = null;
	String subnet = null;
	String speed;
	String currSpd;
	
	// With DisplayCurrIP set, session values are ignored and the ServerIdentity interface is read.
	// Without it, missing values show empty and the interface is not asked.
	if (readIP == null) {
	    // Collect the IP address for both server duplication links
	    srv1 = sessMgr.getAttribute("server.DupLink.srv1");
	    srv2 = sessMgr.getAttribute("server.DupLink.srv2");
	    subnet = sessMgr.getAttribute("server.DupLink.subnet");
	}
	
	// Previous value not available go ahead and see if gettable
	if (srv1 == null)
	    srv1 = readIP != null && srvId != null ? srvId.getDupSrvIP(1) : EMPTY;
	
	if (srv2 == null)
	    srv2 = readIP != null && srvId != null ? srvId.getDupSrvIP(2) : EMPTY;

	if (subnet == null)
	    subnet = readIP != null && srvId != null ? srvId.getDupMask() : EMPTY;

	// Collect the speed to check for value
	try {
	    ServerInterface srv = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
	    // Needs at least two entries. Any exception here resets speed to the last SPEED_OPT entry,
	    // even one stored in the session, and sets currSpd to "Unknown".
	    Vector speeds = srv.getEthSpeed(ethNum);

	    speed = sessMgr.getAttribute("server.DupLink.speed");
	    currSpd = (String) speeds.get(1);
	    
	    if (speed == null) {
		speed = (String) speeds.get(0);
		// An "Unknown" speed from the interface falls back to the last SPEED_OPT entry.
		if (speed.equals("Unknown"))
		    speed = SPEED_OPT[SPEED_OPT.length - 1];
	    }
	} catch (Exception e) {
	    speed = SPEED_OPT[SPEED_OPT.length - 1];
	    currSpd = "Unknown";
	}

	// Place the variables into the Velocity context
	vCtx.put("StrMgr", sessMgr.getStringFactory());
	vCtx.put("ErrMgr", sessMgr.getErrorFactory());
	vCtx.put("SessMgr", sessMgr);

	vCtx.put("EthNum", ethNum);
	vCtx.put("NameSrv1", nSrv1);
	vCtx.put("NameSrv2", nSrv2);
	vCtx.put("Srv1", srv1);
	vCtx.put("Srv2", srv2);
	vCtx.put("Subnet", subnet);
	vCtx.put("CurrSp", currSpd);

	// Add the seleted speed
	for (int i = 0; i < V_SPEED.length; i++)
	    if (speed.equals(SPEED_OPT[i]) || speed.startsWith(SPEED_OPT_FULL[i]))
		vCtx.put(V_SPEED[i], SELECTED);
	    else
		vCtx.put(V_SPEED[i], EMPTY);

	return (sessMgr.getTemplateFactory().getTemplate(TEMPLATE));
    }

}
