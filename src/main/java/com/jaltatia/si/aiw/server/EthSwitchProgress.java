package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.EthSwtInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * @brief 
 * EthSwitchProgress is class used to progress through the modifying and creation of Ethernet Switches.
 * 
 */
public class EthSwitchProgress extends ProgressBase implements PageViewInterface {

	private static final String K_TITLE1  = "Server.EthSwt.Title";
	private static final String K_TITLE2  = "Server.Common.SrvConfTitle";
	private static final String K_SAVING   = "Server.EthSwt.Saving";
	private static final String K_SAVED    = "Server.EthSwt.Saved";
	private static final String K_CONF     = "Server.Common.ConfSrv";
	private static final String K_CONF_SUCC = "Server.Common.ConfSrvSucc";
	
	private static final String L_ERR_ETHPORTS = "Session Manager contains NULL data for optional services selected !!!";
	
	public EthSwitchProgress() {
	}

	// Hides an SNMP community string in log output.
	private static String mask( String value ) {
		// A null value stays null, so the debug line still shows a missing parameter. Any present
		// value, even an empty one, shows as "****".
		return value == null ? null : "****";
	}

	/**
	 * Handles the Ethernet switch form post: checks it, audits changed fields, saves both control
	 * networks, then redirects. It always returns null and leaves through redirect().
	 */
	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ) {

	    // Log the line on a generic Auditing System
	    String PageTitle = "Media Server - Eth Switch";
	    AiwSyslog g = new AiwSyslog();
	    String logLine = g.getSyslogFormat(sessMgr, req) + PageTitle;
	    
	    // logLine which maintains the single out put format.
	    StringBuffer entireLog = new StringBuffer("");		 
	    String tmpStr          = null;	// used throughout to help hold the log lines.
	    
	    // Create the logging format
	    entireLog.append(logLine);
	    AiwSyslog.setPageTitle(logLine);
	    
	    // max_step must hold an integer string, or parseInt throws. A non-zero value selects the
	    // switch title and zero the server configuration title.
	    int maxStep = Integer.parseInt(sessMgr.getAttribute("max_step"));
	    if (maxStep != 0)
		    setTitle( sessMgr.getStringFactory().get( K_TITLE1 ) );
	    else
		    setTitle( sessMgr.getStringFactory().get( K_TITLE2 ) );
	    
	    
	    
	    // If init fails, nothing is output, saved or redirected.
	    if ( !init( sessMgr, vCtx ) ) {
	      return null;
	    }

	    output( sessMgr.getStringFactory().get( K_SAVING ) );

	    
	    //----------------------------------------------------------
	    // Control Network A
		//----------------------------------------------------------
	    
	    String cna = sessMgr.getAttribute( "server.SrvIdentity.cna" );	    

	    String ip1A = null, snmpGet1A = null, snmpSet1A = null, ip2A = null, snmpGet2A = null, snmpSet2A = null;		
		// In the event this server is not using control network A, then the values are left empty. 
		if ( cna.equals( "UNUSED" ) )
		{
		    // Empty rather than null, so an unused network passes the missing-parameter check
		    // below.
		    ip1A     = "";
		    snmpGet1A = "";
		    snmpSet1A = "";
		    ip2A     = "";
		    snmpGet2A = "";
		    snmpSet2A = "";	    
		}
		else
		{
			ip1A     = sessMgr.getPostParameter( "ip1A" );
			snmpGet1A = sessMgr.getPostParameter( "snmpGet1A" );
			snmpSet1A = sessMgr.getPostParameter( "snmpSet1A" );
			ip2A     = sessMgr.getPostParameter( "ip2A" );
			snmpGet2A = sessMgr.getPostParameter( "snmpGet2A" );
			snmpSet2A = sessMgr.getPostParameter( "snmpSet2A" );					
		}
		
	    //----------------------------------------------------------
	    // Control Network B
		//----------------------------------------------------------
	    
	    String cnb = sessMgr.getAttribute( "server.SrvIdentity.cnb" );
	         
	    String ip1B = null, snmpGet1B = null, snmpSet1B = null, ip2B = null, snmpGet2B = null, snmpSet2B = null;		
		// In the event this server is not using control network B, then the values are left empty. 
		if ( cnb.equals( "UNUSED" ) )
		{
		    ip1B     = "";
		    snmpGet1B = "";
		    snmpSet1B = "";
		    ip2B     = "";
		    snmpGet2B = "";
		    snmpSet2B = "";	    
		}
		else
		{
			ip1B     = sessMgr.getPostParameter( "ip1B" );
			snmpGet1B = sessMgr.getPostParameter( "snmpGet1B" );
			snmpSet1B = sessMgr.getPostParameter( "snmpSet1B" );
			ip2B     = sessMgr.getPostParameter( "ip2B" );
			snmpGet2B = sessMgr.getPostParameter( "snmpGet2B" );
			snmpSet2B = sessMgr.getPostParameter( "snmpSet2B" );					
		}
		
	    
		
		// The IPs are logged as posted, but every SNMP community goes through mask().
		StringBuffer e = new StringBuffer("IP1a: ").append(ip1A).append(" - ").append("SnmpGet1a: ").append(mask(snmpGet1A))
			.append(" - ").append("SnmpSet1a: ").append(mask(snmpSet1A)).append(" - ")
			.append("IP2a: ").append(ip2A).append(" - ").append("SnmpGet2a: ").append(mask(snmpGet2A))
			.append(" - ").append("SnmpSet2a: ").append(mask(snmpSet2A)).append(" - ")
			.append("IP1b: ").append(ip1B).append(" - ").append("SnmpGet1b: ").append(mask(snmpGet1B))
			.append(" - ").append("SnmpSet1b: ").append(mask(snmpSet1B)).append(" - ")
			.append("IP2b: ").append(ip2B).append(" - ").append("SnmpGet2b: ").append(mask(snmpGet2B))
			.append(" - ").append("SnmpSet2b: ").append(mask(snmpSet2B));
		sessMgr.getLogger().debug(this, 
			e.toString() );
		
		
		
		boolean loggingRequired = false;
		// One missing parameter on a used network rejects the whole post with error 22100. Neither
		// network is saved.
		if ( ip1A == null || snmpGet1A == null || snmpSet1A == null || ip2A == null || snmpGet2A == null || snmpSet2A == null	 ||
				ip1B == null || snmpGet1B == null || snmpSet1B == null || ip2B == null || snmpGet2B == null || snmpSet2B == null)
		{
			sessMgr.getLogger().error( this, "Found Null Post Parameters" );
            sessMgr.setLastError(22100);
			loggingRequired = true;
		}
		
		// Store the form data only when every post parameter was present.
		else
		{
		    // Form values go into the session before the save is tried, so they stay there even if
		    // the save fails.
		    if ( !cna.equals( "UNUSED" ) )
		    {
		    	sessMgr.getLogger().error(this, "ETHSWT" + mask(snmpGet1A) + "ETHSWT1" + mask(snmpSet1A) + "END1");
				sessMgr.setAttribute( "server.EthSwt.ip1A", ip1A );
				sessMgr.setAttribute( "server.EthSwt.snmpGet1A", snmpGet1A );
				sessMgr.setAttribute( "server.EthSwt.snmpSet1A", snmpSet1A );
				sessMgr.setAttribute( "server.EthSwt.ip2A", ip2A );
				sessMgr.setAttribute( "server.EthSwt.snmpGet2A", snmpGet2A );
				sessMgr.setAttribute( "server.EthSwt.snmpSet2A", snmpSet2A );		    
		    }  	    
		    if ( !cnb.equals( "UNUSED" ) )
		    {
				sessMgr.setAttribute( "server.EthSwt.ip1B", ip1B );
				sessMgr.setAttribute( "server.EthSwt.snmpGet1B", snmpGet1B );
				sessMgr.setAttribute( "server.EthSwt.snmpSet1B", snmpSet1B );
				sessMgr.setAttribute( "server.EthSwt.ip2B", ip2B );
				sessMgr.setAttribute( "server.EthSwt.snmpGet2B", snmpGet2B );
				sessMgr.setAttribute( "server.EthSwt.snmpSet2B", snmpSet2B );			    
		    }
		    
		    // Get the Server Interface.
			EthSwtInterface ethSwt = (EthSwtInterface) sessMgr.getInterfaceFactory().createServerInterface("EthSwt");
			
			try {
			    //----------------------------------------------------------
				// Control Network A
				//----------------------------------------------------------
			    
				// In the event this server is not using control network A, then we have nothing to do. 
				if ( !cna.equals( "UNUSED" ) )
				{
					// Handle the Control Network A IP Address portion of the form data
					tmpStr = (ethSwt.getCnaIpAddr(1) == null ? "" : ethSwt.getCnaIpAddr(1));
					// Audit lines are added only for fields that differ from the stored value,
					// with a null stored value read as "". The compare uses the untrimmed post, so
					// padding alone counts as a change.
					if (!tmpStr.equals(ip1A)) {
						tmpStr = " | ip1A | " + ip1A;
						entireLog.append("\n" + logLine).append(tmpStr);
					}
					
					// Handle the Control Network A IP SNMPGet portion of the form data					
					tmpStr = (ethSwt.getCnaSnmpGet(1) == null ? "" : ethSwt.getCnaSnmpGet(1));
					// A community change is audited only when that switch has an IP.
					if (!ip1A.equals("") && !tmpStr.equals(snmpGet1A)) {
						tmpStr = " | snmpGet1A | " + mask(snmpGet1A);
						entireLog.append("\n" + logLine).append(tmpStr);						
					}
					
					// Handle the Control Network A IP SNMPSet portion of the form data					
					tmpStr = (ethSwt.getCnaSnmpSet(1) == null ? "" : ethSwt.getCnaSnmpSet(1));
					if (!ip1A.equals("") && !tmpStr.equals(snmpSet1A)) {
						tmpStr = " | snmpSet1A | " + mask(snmpSet1A);
						entireLog.append("\n" + logLine).append(tmpStr);							
					}
					
					// Handle the Control Network A IP Address-2 portion of the form data
					tmpStr = (ethSwt.getCnaIpAddr(2) == null ? "" : ethSwt.getCnaIpAddr(2));
					if (!tmpStr.equals(ip2A)) {
						tmpStr = " | ip2A | " + ip2A;
						entireLog.append("\n" + logLine).append(tmpStr);						
					}
					
					// Handle the Control Network A IP SNMPGet portion of the form data
					tmpStr = (ethSwt.getCnaSnmpGet(2) == null ? "" : ethSwt.getCnaSnmpGet(2));
					if (!ip2A.equals("") && !tmpStr.equals(snmpGet2A)) {
						tmpStr = " | snmpGet2A | " + mask(snmpGet2A);
						entireLog.append("\n" + logLine).append(tmpStr);							
					}
					
					// Handle the Control Network A IP SNMPSet portion of the form data
					tmpStr = (ethSwt.getCnaSnmpSet(2) == null ? "" : ethSwt.getCnaSnmpSet(2));
					if (!ip2A.equals("") && !tmpStr.equals(snmpSet2A)) {
						tmpStr = " | snmpSet2A | " + mask(snmpSet2A);
						entireLog.append("\n" + logLine).append(tmpStr);	
					}
									
			        // Set the Networking Parameters
						
					// Handle the Control Network A IP Address portion of the form data
					ethSwt.setCnaIpAddr( 1, ip1A.trim() );
					
					// Handle the Control Network A IP SNMPGet portion of the form data
					if ( ip1A.trim().length() != 0 )
					{
						ethSwt.setCnaSnmpGet(1, snmpGet1A.trim());						
					}
					else
					{
						// With a blank switch IP, the posted community is ignored and
						// "public"/"private" is written.
						ethSwt.setCnaSnmpGet(1, "public");														
					}
					
					// Handle the Control Network A IP SNMPSet portion of the form data
					if ( ip1A.trim().length() != 0 )
					{
						ethSwt.setCnaSnmpSet(1, snmpSet1A.trim());						
					}
					else
					{
						ethSwt.setCnaSnmpSet(1, "private");														
					}
					
					// Handle the Control Network A IP Address-2 portion of the form data
					ethSwt.setCnaIpAddr( 2, ip2A.trim() );
					
					// Handle the Control Network A IP SNMPGet portion of the form data			
					if ( ip2A.trim().length() != 0 )
					{
						ethSwt.setCnaSnmpGet(2, snmpGet2A.trim());						
					}
					else
					{
						ethSwt.setCnaSnmpGet(2, "public");														
					}
					
					// Handle the Control Network A IP SNMPSet portion of the form data									
					if ( ip2A.trim().length() != 0 )
					{
						ethSwt.setCnaSnmpSet(2, snmpSet2A.trim());						
					}
					else
					{
						ethSwt.setCnaSnmpSet(2, "private");														
					}										
					
				}
				
				//----------------------------------------------------------
				// Control Network B
				//----------------------------------------------------------
				
				// In the event this server is not using control network B, then we have nothing to do. 
				if ( !cnb.equals( "UNUSED" ) )
				{
									
					// Handle the Control Network B IP Address portion of the form data
					tmpStr = (ethSwt.getCnbIpAddr(1) == null ? "" : ethSwt.getCnbIpAddr(1));
					if (!tmpStr.equals(ip1B)) {
						tmpStr = " | ip1B | " + ip1B;
						entireLog.append("\n" + logLine).append(tmpStr);						
					}
					
					// Handle the Control Network B IP SNMPGet portion of the form data
					tmpStr = ((ethSwt.getCnbSnmpGet(1) != null) && (!ip1B.equals("")) ? ethSwt.getCnbSnmpGet(1) : "public");
					if (!ip1B.equals("") && !tmpStr.equals(snmpGet1B)) {
						tmpStr = " | snmpGet1B | " + mask(snmpGet1B);
						entireLog.append("\n" + logLine).append(tmpStr);							
					}
					
					// Handle the Control Network B IP SNMPSet portion of the form data
					tmpStr = ((ethSwt.getCnbSnmpSet(1) != null) && (!ip1B.equals("")) ? ethSwt.getCnbSnmpSet(1) : "private");
					if (!ip1B.equals("") && !tmpStr.equals(snmpSet1B)) {
						tmpStr = " | snmpSet1B | " + mask(snmpSet1B);
						entireLog.append("\n" + logLine).append(tmpStr);							
					}
					
					// Handle the Control Network B IP Address-2 portion of the form data
					tmpStr = (ethSwt.getCnbIpAddr(2) == null ? "" : ethSwt.getCnbIpAddr(2));
					if (!tmpStr.equals(ip2B)) {
						tmpStr = " | ip2B | " + ip2B;
						entireLog.append("\n" + logLine).append(tmpStr);							
					}
					
					// Handle the Control Network B IP SNMPGet portion of the form data
					tmpStr = ((ethSwt.getCnbSnmpGet(2) != null) && (!ip2B.equals("")) ? ethSwt.getCnbSnmpGet(2) : "public");
					if (!ip2B.equals("") && !tmpStr.equals(snmpGet2B)) {
						tmpStr = " | snmpGet2B | " + mask(snmpGet2B);
						entireLog.append("\n" + logLine).append(tmpStr);							
					}
					
					// Handle the Control Network B IP SNMPSet portion of the form data
					tmpStr = ((ethSwt.getCnbSnmpSet(2) != null) && (!ip2B.equals("")) ? ethSwt.getCnbSnmpSet(2) : "private");
					if (!ip2B.equals("") && !tmpStr.equals(snmpSet2B)) {
						tmpStr = " | snmpSet2B | " + mask(snmpSet2B);
						entireLog.append("\n" + logLine).append(tmpStr);	
					}
					
			        // Set the Networking Parameters
						
					// Handle the Control Network B IP Address portion of the form data
					ethSwt.setCnbIpAddr(1, ip1B.trim());
					
					// Handle the Control Network B IP SNMPGet portion of the form data			
					if ( ip1B.trim().length() != 0 )
					{
						ethSwt.setCnbSnmpGet(1, snmpGet1B.trim());						
					}
					else
					{
						ethSwt.setCnbSnmpGet(1, "public");														
					}
					
					// Handle the Control Network B IP SNMPSet portion of the form data			
					if ( ip1B.trim().length() != 0 )
					{
						ethSwt.setCnbSnmpSet( 1, snmpSet1B.trim());						
					}
					else
					{
						ethSwt.setCnbSnmpSet(1, "private");														
					}
					
					// Handle the Control Network B IP Address-2 portion of the form data
					ethSwt.setCnbIpAddr( 2, ip2B.trim());
					
					// Handle the Control Network B IP SNMPGet portion of the form data							
					if ( ip2B.trim().length() != 0 )
					{
						ethSwt.setCnbSnmpGet(2, snmpGet2B.trim());						
					}
					else
					{
						ethSwt.setCnbSnmpGet(2, "public");														
					}
					
					// Handle the Control Network B IP SNMPSet portion of the form data			
					if ( ip2B.trim().length() != 0 )
					{
						ethSwt.setCnbSnmpSet(2, snmpSet2B.trim());						
					}
					else
					{
						ethSwt.setCnbSnmpSet(2, "private");														
					}									
				}
				
				// Submit
				tmpStr = " | Submit | Continue";
				// Added before the save, so the syslog record carries it whether the save succeeds
				// or fails.
				entireLog.append("\n" + logLine).append(tmpStr);	

				// Save the Ethernet Switches
				try {
				    ethSwt.save();
				} catch (ServerException x) {

					// Every failure path sends the audit with "f", logs, sets an error code and
					// redirects to "5". Only the path at the end sends "s".
					g.sendToSyslog(entireLog, "f");
				    g             = null;
					entireLog     = null;
					sessMgr.getLogger().error(this, x.getMessage());
					sessMgr.setLastError(22112);
					redirect("5");
					return null;
				}
				
				// Log 
				AiwInstallLogger.log("Ethernet Switches -");
				AiwInstallLogger.log("\tControl Network A: ");
				AiwInstallLogger.log("\t\tSwitch 1:");
				AiwInstallLogger.log("\t\t\tIP Address: " + ethSwt.getCnaIpAddr(1));
				AiwInstallLogger.log("\t\t\tSNMP Get: " + ethSwt.getCnaSnmpGet(1));
				AiwInstallLogger.log("\t\t\tSNMP Set: " + ethSwt.getCnaSnmpSet(1));
				AiwInstallLogger.log("\t\tSwitch 2:");
				AiwInstallLogger.log("\t\t\tIP Address: " + ethSwt.getCnaIpAddr(2));
				AiwInstallLogger.log("\t\t\tSNMP Get: " + ethSwt.getCnaSnmpGet(2));
				AiwInstallLogger.log("\t\t\tSNMP Set: " + ethSwt.getCnaSnmpSet(2));
				AiwInstallLogger.log("\tControl Network B: ");
				AiwInstallLogger.log("\t\tSwitch 1:");
				AiwInstallLogger.log("\t\t\tIP Address: " + ethSwt.getCnbIpAddr(1));
				AiwInstallLogger.log("\t\t\tSNMP Get: " + ethSwt.getCnbSnmpGet(1));
				AiwInstallLogger.log("\t\t\tSNMP Set: " + ethSwt.getCnbSnmpSet(1));
				AiwInstallLogger.log("\t\tSwitch 2:");
				AiwInstallLogger.log("\t\t\tIP Address: " + ethSwt.getCnbIpAddr(2));
				AiwInstallLogger.log("\t\t\tSNMP Get: " + ethSwt.getCnbSnmpGet(2));
				AiwInstallLogger.log("\t\t\tSNMP Set: " + ethSwt.getCnbSnmpSet(2));					

	 		} catch (Exception x) {
				g.sendToSyslog(entireLog, "f");
				g = null;
				entireLog = null;
		        sessMgr.getLogger().error(this, x);
		        sessMgr.setLastError(22112);
		        redirect("5");
		        return null;
	 		}

			
			// The order must match dispatchTable shifted by one: arr[i] maps to
			// dispatchTable[i+1]. Index 0 there is kept for the case where no service is selected.
			String[] arr = new String[5];
			
			arr[0] = sessMgr.getAttribute( "server.ups_selected" );
			arr[1] = sessMgr.getAttribute( "server.dns_selected" );
			arr[2] = sessMgr.getAttribute( "server.ntp_selected" );
			arr[3] = sessMgr.getAttribute( "server.inads_selected" );
			arr[4] = sessMgr.getAttribute( "server.routes_selected" );
			
			String[] dispatchTable = new String[6];
			dispatchTable[0] = "0";        // Configure Server, when no optional service is selected
			dispatchTable[1] = "1";        // UPSs
			dispatchTable[2] = "2";        // DNS Table
			dispatchTable[3] = "3";        // NTP
			dispatchTable[4] = "4";        // INADS
			// Static routes map to "7", not "5", so the shared error target is never a dispatch
			// result.
			dispatchTable[5] = "7";        // Static Routes	
			
			String nextPage = null;		
			// The first "yes" wins. Example: ups "no", dns "yes" gives "2" even if NTP is also
			// "yes". Services after the first "yes" are not checked.
			for (int i = 0; i < arr.length; i++) {
				try {				
					// A null selection before the first "yes" throws here and fails with 22108.
					if (arr[i].equals("yes")) {
						nextPage = dispatchTable[i+1];
						break;	
					}
				} catch (NullPointerException x) {
					sessMgr.getLogger().error(this, L_ERR_ETHPORTS );
			        sessMgr.setLastError(22108);
					g.sendToSyslog(entireLog, "f");
					g             = null;
					entireLog = null;
					redirect("5");
					return null;
				}						
			}

			// Display a message that all that is done
			output( sessMgr.getStringFactory().get( K_SAVED ) );	
			
			// If nothing to do then hit the Configure Server Page.
			if (nextPage == null) {
				// With no optional service left, the configuration is committed here before going
				// to "0".
				nextPage = dispatchTable[0];
				output( sessMgr.getStringFactory().get( K_CONF ) );
				try {
					// The profile is removed before the commit. If removal fails, the commit is
					// skipped.
					sessMgr.removeObject("server.SrvIdentity.profile");
				} catch( Exception x) {
					sessMgr.getLogger().error(this, x.getMessage());
			        sessMgr.setLastError(22109);
					g.sendToSyslog(entireLog, "f");
					g             = null;
					entireLog = null;
			        redirect("5");
			        return null;
				}
				    try {
					  ConfigInterface confIntf = (ConfigInterface) sessMgr.getInterfaceFactory().createServerInterface("Config");
					  confIntf.commit(this, sessMgr.getPlatformString());
			    	  output( sessMgr.getStringFactory().get( K_CONF_SUCC ) );
				    } catch (Exception x) {
						g.sendToSyslog(entireLog, "f");
						g = null;
						entireLog = null;
				        sessMgr.getLogger().error(this, x.getMessage());
				        sessMgr.setLastError(22011);
				        redirect("5");
				        return null;						
				    }
			}
			
			// The success audit is sent before the step status is saved. A failed session save
			// below is only logged and still redirects to nextPage.
			g.sendToSyslog(entireLog, "s");
			g = null;
			entireLog = null;
			
			try {
				// 2 marks the step done. The rejected post below sets 4.
				sessMgr.setSubstepStatus("server.EthSwitch", 2);
				sessMgr.save();
			} catch ( Exception x ) {
		          sessMgr.getLogger().error(this, x.getMessage());
		    }			
			redirect(nextPage);
			return null;
 		}
		
		// Error or exception happen and we don't allow user continue.
		try {
			// Reached only when a post parameter was missing, because the save branch always
			// returns.
			sessMgr.setSubstepStatus("server.EthSwitch", 4);
			sessMgr.save();
		} catch ( Exception x ) {
	        sessMgr.getLogger().error(this, x.getMessage());
	    }
	    
		if ( loggingRequired )
		{
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);						
		}
		
		g.sendToSyslog(entireLog, "f");
		g             = null;
		entireLog = null;

		redirect("5");
		return null;		
	}
}
