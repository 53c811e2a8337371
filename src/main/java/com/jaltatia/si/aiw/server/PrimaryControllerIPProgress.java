package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Validates and saves the posted controller IP addresses, writes the syslog and installer log
 * entries, then redirects.
 */
public class PrimaryControllerIPProgress  extends ProgressBase implements PageViewInterface, ServerConstants {

	private static final String TITLE1 = "LSP Controller Status"; 
	private static final String TITLE2 = "ESS Controller Status"; 

	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
		// For roles other than LSP and ESS, setTitle is not called.
		if (sessMgr.isRoleLsp()) {
			setTitle(TITLE1);
		} else if (sessMgr.isRoleEss()) {
			setTitle(TITLE2);
		}

		// Syslog set up
		String PageTitle = "Media Server - Controller" ;
		AiwSyslog syslog = new AiwSyslog() ;
		String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle ;
		StringBuffer entireLog = new StringBuffer("") ;
		String tmpStr = null;
		entireLog.append(logLine) ;
		
		// When init returns false, nothing is saved and null is returned.
		if (init(sessMgr, vCtx)) {
			sessMgr.setBackEnabled(false);		// Back disabled
			sessMgr.setContinueEnabled(false); 	// Continue disabled
	
			String ctrler=null;
			String tempStr="Main Controller IP Address Configuration:" ;
			output("Saving Controller IP addresses ...");
	
			// For an S8400 with the ESS role take the controller type from the session,
			// otherwise take the posted role.
			if (sessMgr.isS8400() && sessMgr.isRoleEss()) 
				ctrler = sessMgr.getAttribute("server.ctrlerType") ;
			else 
				ctrler = sessMgr.getPostParameter("role");			
			sessMgr.getLogger().debug(this, "Ctrler - " + ctrler) ;
	
			String regIP = sessMgr.getPostParameter("regIP");		
			String syncIP1 = sessMgr.getPostParameter("syncIP1");		
			String syncIP2 = sessMgr.getPostParameter("syncIP2");
			String altSyncIP1 = sessMgr.getPostParameter("altSyncIP1");		
			String altSyncIP2 = sessMgr.getPostParameter("altSyncIP2");			
	
			sessMgr.getLogger().debug(this, "ControllerType: " + ctrler + " - RegisterIP: " + regIP + " - FileSyncIP1: " + syncIP1 + " - FileSyncIP2: " + syncIP2 + " - AltFileSyncIP1: " + altSyncIP1 + " - AltFileSyncIP2: " + altSyncIP2);
				
			// Controller type, registration IP and first sync IP are always required. The second
			// sync IP is required only when the type is exactly "duplex", and the alternate sync
			// IPs may be absent.
			if (ctrler == null || regIP == null || syncIP1 == null || (ctrler.equals("duplex") && syncIP2 == null)) {
				sessMgr.setLastError(22100);
				
				try {
					// Missing input marks the substep with 4; a successful save marks it with 2
					// further down.
					sessMgr.setSubstepStatus(PrimaryControllerIP.TEMPLATE, 4);
					sessMgr.save();
				} catch (Exception e) {
					sessMgr.getLogger().error(this, e.getMessage());
				}
				
				// Syslog entry for the error
				tmpStr = " | Submit | Continue" ;						
				entireLog.append("\n" + logLine).append(tmpStr) ;
				syslog.sendToSyslog(entireLog, "f") ;
				syslog = null ; entireLog = null ;
				
				redirect("5");
				return null;
			}
	
			ServerIdentityInterface srvId = null ;
			try {
				regIP = regIP.trim();
				syncIP1 = syncIP1.trim();
	
				String oldCtrler = sessMgr.getAttribute("server.ctrlerType");
				// If the Media Server is an S8400 and the role is ESS (dup server) then do not store the role in session manager.
				if (!(sessMgr.isS8400() && sessMgr.isRoleEss()))
					sessMgr.setAttribute("server.ctrlerType", ctrler);
				
				sessMgr.setAttribute("server.registerIP", regIP);
				sessMgr.setAttribute("server.fileSyncIP1", syncIP1);
				srvId = (ServerIdentityInterface)sessMgr.getInterfaceFactory().
							createServerInterface("ServerIdentity");

				// If the Media Server is an LSP or ESS or Main then set the fileSync server role in server interface.
				if (sessMgr.isRoleLsp())
					srvId.setServerRole("lsp");
				else if (sessMgr.isRoleEss())
					srvId.setServerRole("ess");
				else if (sessMgr.isRoleMain())
					srvId.setServerRole("main");
				
				String oldRegIP = srvId.getRegistrationIP();
				String oldSyncIP1 = srvId.getFileSyncIP(1);
				srvId.setRegistrationIP(regIP);
				srvId.setFileSyncIP(1, syncIP1);

				// Append the changed values to the syslog entry
				tmpStr = (oldCtrler == null) ? "" : oldCtrler ;
				if (!(tmpStr.equals(ctrler))) {
					tmpStr = " | Ctrler | " + ctrler ;
					entireLog.append("\n" + logLine).append(tmpStr) ;
				}
				tmpStr = (oldRegIP == null) ? "" : oldRegIP ;
				if (!(tmpStr.equals(regIP))) {
					tmpStr = " | Reg IP | " + regIP ;
					entireLog.append("\n" + logLine).append(tmpStr) ;
				}
				tmpStr = (oldSyncIP1 == null) ? "" : oldSyncIP1 ;
				if (!(tmpStr.equals(syncIP1))) {
					tmpStr = " | Sync IP1 | " + syncIP1 ;
					entireLog.append("\n" + logLine).append(tmpStr) ;
				}
	
				// Any type other than "simplex" takes the two-controller branch.
				if (ctrler.equals("simplex")) {
					// Blank out all IP addresses for 2nd controller
					srvId.setFileSyncIP(2, "");
					// Clearing indexes 2 to 4 and their session copies stops PrimaryControllerIP
					// from preferring old duplex values if duplex is chosen again.
					srvId.setFileSyncIP(3, "");
					srvId.setFileSyncIP(4, "");
	
					// remove other server session attributes
					sessMgr.removeAttribute("server.fileSyncIP2");
					sessMgr.removeAttribute("server.AltSyncIP1");
					sessMgr.removeAttribute("server.AltSyncIP2");
					
					// Build the entry for the installer log.
					tempStr = tempStr + "\n" + "Registation IP: " + regIP ;
					tempStr = tempStr + "\n" + "File Synchronization IP: " + syncIP1 ;
					
					
						sessMgr.getLogger().debug(this, "Ctrler is - " + ctrler) ;
				} else {
					syncIP2 = syncIP2.trim();
					// Absent alternate addresses are stored as empty strings, not null.
					altSyncIP1 = (altSyncIP1 != null) ? altSyncIP1.trim() : "";
					altSyncIP2 = (altSyncIP2 != null) ? altSyncIP2.trim() : "";

					// Append the changed values to the syslog entry
					tmpStr = (srvId.getFileSyncIP(2) == null) ? "" : srvId.getFileSyncIP(2) ;
					if (!(tmpStr.equals(syncIP2))) {
						tmpStr = " | Sync IP2 | " + syncIP2 ;
						entireLog.append("\n" + logLine).append(tmpStr) ;
					}	
					tmpStr = (srvId.getFileSyncIP(3) == null) ? "" : srvId.getFileSyncIP(3) ;
					if (!(tmpStr.equals(altSyncIP1)))	{
						tmpStr = " | Alt Sync IP1 | " + altSyncIP1 ;
						entireLog.append("\n" + logLine).append(tmpStr) ;
					}	
					tmpStr = (srvId.getFileSyncIP(4) == null) ? "" : srvId.getFileSyncIP(4) ;
					if (!(tmpStr.equals(altSyncIP2))) {
						tmpStr = " | Alt Sync IP2 | " + altSyncIP2 ;
						entireLog.append("\n" + logLine).append(tmpStr) ;
					}	
	
					srvId.setFileSyncIP(2, syncIP2);
					srvId.setFileSyncIP(3, altSyncIP1);
					srvId.setFileSyncIP(4, altSyncIP2);
	
					sessMgr.setAttribute("server.fileSyncIP2", syncIP2);
					sessMgr.setAttribute("server.AltSyncIP1", altSyncIP1);
					sessMgr.setAttribute("server.AltSyncIP2", altSyncIP2);
					
					
					// Build the entry for the installer log.
					tempStr = tempStr + "\n" + "Registration IP: " + regIP ;
					tempStr = tempStr + "\n" + "File Synchronization IP at Main Cluster:"  ;
					tempStr = tempStr + "\n" + "\t" + "- Main Server: " + syncIP1 ;
					tempStr = tempStr + "\n" + "\t" + "- Duplicated Server : " + syncIP2 ; 
					tempStr = tempStr + "\n" + "File Synchronization IP at Alternate Main Cluster:" ;
					tempStr = tempStr + "\n" + "\t" + "- Main Server: " + altSyncIP1 ;
					tempStr = tempStr + "\n" + "\t" + "- Duplicated Server : " + altSyncIP2 ;
				}
				
				// Syslog entry for the submit
				tmpStr = " | Submit | Continue" ;						
				entireLog.append("\n" + logLine).append(tmpStr) ;
				// The save runs before the success syslog, so a failing save is reported only
				// through the catch with "f".
				srvId.save(sessMgr.getPlatformString());
				syslog.sendToSyslog(entireLog, "s") ;
				syslog = null ; entireLog = null ;
			} catch (Exception e) {
				// Syslog entry for the failed submit
				tmpStr = " | Submit | Continue" ;						
				entireLog.append("\n" + logLine).append(tmpStr) ;
				syslog.sendToSyslog(entireLog, "f") ;
				syslog = null ; entireLog = null ;

				sessMgr.getLogger().error(this, "Unable to save controller(s) data", e);
				// Save failures use error 22012 and the same redirect as missing input, which uses
				// 22100.
				sessMgr.setLastError(ERR_LSP_ESS);
				redirect("5");
				return null;
			}
			
			// Send the entry to the installer log.
			AiwInstallLogger.log(tempStr) ;
			
			output("Saving complete!");
			// The redirect is issued before the substep status is saved, and a failure there is
			// only logged.
			redirect("0");
			
			try {
				sessMgr.setSubstepStatus(PrimaryControllerIP.TEMPLATE, 2);
				// In the case of a regular install we will get the following values through interface
				// In the case of an import of EPW, they will already be in session
				if (sessMgr.getAttribute("ImportEPW") == null) {
					sessMgr.removeAttribute("MGC_1");
					sessMgr.removeAttribute("MGC_2");
					sessMgr.save();
				}
			} catch (Exception e) {
				sessMgr.getLogger().error(this, e.getMessage());
			}
		}
		return null;
	}
}
