/*
 * Builds the controller IP entry page. It first records substep status 1 for this template, clears
 * the session group and saves the session. It then fills the Velocity context with the controller
 * type and the registration and file-sync addresses. The second-controller and alternate addresses
 * are added only for a duplex controller. Every address falls back from the session value, to the
 * server's current setting when DisplayCurrIP is present, to an empty string.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class PrimaryControllerIP implements PageViewInterface, ServerConstants {
	public static final String	TEMPLATE = "server.PrimaryControllerIP";
	public static final String 	SIMPLEX = "simplex", DUPLEX = "duplex";
	private static final String	V_SVR_TYPE = "SvrType";
	private static final String	V_ROLE_SVR_TYPE = "RoleSvrType";
	private static final String	V_REG_IP = "RegIP";
	private static final String	V_SYNC_IP_1 = "SyncIP1", V_SYNC_IP_2 = "SyncIP2";
	private static final String	V_ALT_SYNC_IP_1 = "AltSyncIP1", V_ALT_SYNC_IP_2 = "AltSyncIP2";

	@Override
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {

			// Set the substep status before the group is set and saved.
		try {
			sessMgr.setSubstepStatus(TEMPLATE, 1);
			sessMgr.setGroup("NONE");
			sessMgr.save();
		} catch (Exception e) {
			// A failure to save is only logged, and the page is still rendered.
			sessMgr.getLogger().error(this, e.getMessage());
		}
		
		sessMgr.setBackEnabled(true);		// Set the back button to be enabled
		sessMgr.setContinueEnabled(true); 	// Set the continue button to be enabled

		ServerIdentityInterface srvId = null ;
		srvId = (ServerIdentityInterface)sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");

		String readIP = null ;
		readIP = sessMgr.getAttribute("DisplayCurrIP") ;

			// Use the controller type entered before, otherwise default to simplex.
		String controller = sessMgr.getAttribute("server.ctrlerType");
		if (controller == null) controller = "simplex" ; 

		// This re-reads the type without the default, so RoleSvrType stays null when no type was
		// entered earlier, while SvrType falls back to "simplex".
		String primaryCntlr = sessMgr.getAttribute("server.ctrlerType"); 
		
		vCtx.put(V_ROLE_SVR_TYPE, primaryCntlr);
		
		String regIp = sessMgr.getAttribute("server.registerIP");
		// The server identity is consulted only when DisplayCurrIP is set and the interface was
		// created; otherwise an unentered address shows as empty.
		if (regIp == null) 
			regIp = (readIP != null && srvId != null) ? srvId.getRegistrationIP() : "" ;
		String fileSyncSvr1 = sessMgr.getAttribute("server.fileSyncIP1");
		if (fileSyncSvr1 == null) 
			fileSyncSvr1 = (readIP != null && srvId != null) ? srvId.getFileSyncIP(1) : "" ;

		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		vCtx.put(V_SVR_TYPE, controller);
		vCtx.put(V_REG_IP, regIp);
		vCtx.put(V_SYNC_IP_1, fileSyncSvr1);

		// The check ignores case, so "Duplex" also matches. For simplex, SyncIP2, AltSyncIP1 and
		// AltSyncIP2 are never put into the context.
		if (controller.equalsIgnoreCase("duplex")) {
			String fileSyncSvr2 = sessMgr.getAttribute("server.fileSyncIP2");
			if (fileSyncSvr2 == null) 
				fileSyncSvr2 = (readIP != null && srvId != null) ? srvId.getFileSyncIP(2) : "" ;
			String fileSyncAltSvr1 = sessMgr.getAttribute("server.AltSyncIP1");
			if (fileSyncAltSvr1 == null) 
				fileSyncAltSvr1 = (readIP != null && srvId != null) ? srvId.getFileSyncIP(3) : "" ;
			String fileSyncAltSvr2 = sessMgr.getAttribute("server.AltSyncIP2");
			if (fileSyncAltSvr2 == null) 
				fileSyncAltSvr2 = (readIP != null && srvId != null) ? srvId.getFileSyncIP(4) : "" ;

			vCtx.put(V_SYNC_IP_2, fileSyncSvr2);
			vCtx.put(V_ALT_SYNC_IP_1, fileSyncAltSvr1);
			vCtx.put(V_ALT_SYNC_IP_2, fileSyncAltSvr2);
		}
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
