/*
 * Applies the SNMP alarm settings posted from the configuration page to the server and records
 * them. process reads the stored destination list and flags from the session, obtains a
 * ServerInterface, optionally reloads the current destinations from the server, then runs
 * configureAlmSNMPConf before configureAlmEnable. After that it marks the alarming step, writes
 * the install log and syslog, and stores the new list and flags back in the session. The helpers
 * share msg, logFormat, snmpDescVector and the two flag fields with process, so they must run only
 * after process has set these up. Most failures set a last-error code, show a message, wait,
 * redirect and return null.
 */
package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class SNMPConfigProgress
extends ProgressBase
implements PageViewInterface, AlarmingConstants {
	
	/**
	 * Syslog text for one request: process starts it, and the configure helpers append one line
	 * per changed setting before it is sent and set to null.
	 */
	StringBuffer msg = null;
	AiwSyslog syslog = null;
	String logFormat = "";
	private SessionManager sessMgr = null;
	/**
	 * Loaded from the session, possibly replaced by the configure helpers, and written back to the
	 * session at the end of process.
	 */
	boolean alarmAbbreviation = false;
	boolean alarmOriginationEnabled = false;
	
	/**
	 * Holds SNMPDescription entries, first the copy stored in the session, then optionally the
	 * list reloaded from the server, and finally only the rows posted on this request.
	 */
	Vector snmpDescVector = new Vector();
	

	public String process (SessionManager sessionManager, HttpServletRequest req, Context vCtx) {
		
		sessMgr = sessionManager;
		syslog = new AiwSyslog();
		msg = new StringBuffer("");
		logFormat = syslog.getSyslogFormat(sessMgr, req);
		msg.append(logFormat).append("Alarming - SNMP Configuration ");
		AiwSyslog.setPageTitle(msg.toString());
		
		ServerInterface serverImpl = null;
		boolean epwFlag = false;
		setTitle(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.TITLE"));

		// When init fails, process returns null without any redirect or error code.
		if (!init(sessMgr,vCtx)) {
			return null;
		}
		
		try {
			// A session object of another type throws ClassCastException, which goes to the catch
			// below like any other read failure.
			snmpDescVector = (Vector) sessMgr.getObject("Alarming.snmpDescription");
	        if (snmpDescVector == null) { 
            	if (!init(sessMgr, vCtx)) { 
            		sessMgr.setLastError(0); 
            		return null; 
            	} 
	        	//Read from session manager has failed
	            sessMgr.getLogger().error(this, "SessionManager.getObject(SESSMGR_SNMPDESCRIPTION) == null");
	    		sessMgr.setLastError(29550);
            	sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ") + "Alarming.snmpDescription");

            	output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
            	sleep(2);
            	redirect("5");
            	return null;
	        }
	        
	        // The flag makes process reload the destinations from the server before configuring,
	        // and it forces configureAlmEnable to send its command even when the value is
	        // unchanged.
	        if (sessMgr.getAttribute("Alarming.snmpEPW") != null && 
	        		sessMgr.getAttribute("Alarming.snmpEPW").equals("yes")) {
	        	epwFlag = true;
            }
	        
	        // A missing attribute gives null here, so equals throws NullPointerException and the
	        // read-failure path below handles it.
	        alarmAbbreviation = sessMgr.getAttribute("Alarming.snmpAlarmAbbreviation").equals("true");
	        alarmOriginationEnabled =  sessMgr.getAttribute("Alarming.snmpAlarmOriginationEnabled").equals("true");

		} catch (Exception e) {
			//Read from session manager has failed
            sessMgr.getLogger().error(this, "SessionManager.getObject(SESSMGR_SNMPDESCRIPTION) Failed", e);
    		sessMgr.setLastError(29550);
        	sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ") + "Alarming.snmpDescription");
        	
        	output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
        	sleep(2);
        	redirect("5");
        	return null;
		}
		
		// Get ServerInterface from InterfaceFactory
		try {	        	
			serverImpl = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
		}
		
		catch (Exception e) {	
			sessMgr.getLogger().error(this, "InterfaceFactory.createServerInterface(Server) Failed");
			sessMgr.setLastError(29550);
			sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.CREATESERVERINTERFACE") + "Server");
			
			output(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.CREATESERVERINTERFACEFAILURE"));
			sleep(2);
			redirect("5");
			return null;
		}
		
        try {
        	if(epwFlag){
        		// loadAlmSNMPConf appends to the field, so it is emptied first and the deletes in
        		// configureAlmSNMPConf then act on the server's current entries rather than the
        		// session copy.
        		snmpDescVector = new Vector();
        		loadAlmSNMPConf(serverImpl);
        	}
           
        } catch (Exception e) {
            sessMgr.getLogger().error(this, "loadAlmSNMPConf(serverImpl) Failed");
            sessMgr.setLastError(29550);
            output(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.CONFIGALMSNMPCONFFAIL"));
            sleep(2);
            redirect("5");
            return null;
        }
		try
		{
			output(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.CONFIGALMSNMPCONFSTART"));
			configureAlmSNMPConf(serverImpl, epwFlag);
			output(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.CONFIGALMSNMPCONFPASS"));
		
		}	
		catch (Exception e)
		{
			// On this failure path the submit line goes to syslog with the flag "f", and msg and
			// syslog are dropped before the error redirect.
			msg.append("\n").append(logFormat).append("Alarming - SNMP Configuration | Submit | Continue");
            syslog.sendToSyslog(msg, "f");
            syslog = null;
    		msg = null;
			sessMgr.getLogger().error(this, "configureAlmSNMPConf(snmpDescription, serverImpl) Failed");
			sessMgr.setLastError(29550);
			output(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.CONFIGALMSNMPCONFFAIL"));
            sleep(2);
            redirect("5");
            return null;
		}
		
		try
		{
			output(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.CONFIGALMENABLESTART"));
			configureAlmEnable(serverImpl, epwFlag);
			output(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.CONFIGALMENABLEPASS"));
		}
		catch (Exception e)
		{
			msg.append("\n").append(logFormat).append("Alarming - SNMP Configuration | Submit | Continue");
            syslog.sendToSyslog(msg, "f");
            syslog = null;
    		msg = null;
			sessMgr.getLogger().error(this, "configureAlmEnable(snmpDescription, serverImpl) Failed");
			sessMgr.setLastError(29550);
			output(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.CONFIGALMENABLEFAIL"));
			sleep(2);
			redirect("5");
			return null;
		}
    	try{
    		// A failure to record the step status is only logged, and the page still goes on to
    		// log and store the new settings.
    		sessMgr.setMajorStepStatus("alarming", 2);
    		sessMgr.save();
    	}catch(Exception ex){
    		sessMgr.getLogger().error(this, "SessionManager.setMajorStepStatus() Failed", ex);
    	}
		
		String logString = "SNMP Alarming Configuration";
		logString += "\n\tSNMP Alarm Origination:  " +
			((alarmOriginationEnabled) ? "ENABLED" : "DISABLED");
		logString += "\n\tSNMP Alarm Abbreviation:  " +
			((alarmAbbreviation) ? "ENABLED" : "DISABLED");
		AiwInstallLogger.log(logString);
		
		// On the success path the same submit line is sent with the flag "s".
		msg.append("\n").append(logFormat).append("Alarming - SNMP Configuration | Submit | Continue");
        syslog.sendToSyslog(msg, "s");
        syslog = null;
		msg = null;
		
		// write each configured destination to the install log
		Iterator snmpVectorIterator = snmpDescVector.iterator();
		while (snmpVectorIterator.hasNext())
		{
			SNMPDescription snmpDescription;
			snmpDescription = (SNMPDescription)snmpVectorIterator.next();
			snmpDescription.writeInstallLog();
		}
		
		if(epwFlag){
			try {
				// Removing the flag and saving means a later call to process finds no flag and
				// skips the reload.
				sessMgr.removeAttribute("Alarming.snmpEPW");
				sessMgr.save();
			} catch (Exception e) {
				sessMgr.getLogger().error(this, "SessionManager.save() Failed!", e);
			}
		}
        try
        {	            
        	// Stores the rebuilt list and both flags so the next page view shows what was just
        	// applied.
        	sessMgr.storeObject("Alarming.snmpDescription", snmpDescVector);
        	if (alarmAbbreviation) {
        		sessMgr.setAttribute("Alarming.snmpAlarmAbbreviation", "true");
        	} else {
        		sessMgr.setAttribute("Alarming.snmpAlarmAbbreviation", "false");
        	}
               	
          	if (alarmOriginationEnabled) {
        		sessMgr.setAttribute("Alarming.snmpAlarmOriginationEnabled","true");
        	} else {
        		sessMgr.setAttribute("Alarming.snmpAlarmOriginationEnabled","false");
        	}
            
        }
    	catch (Exception e)
		{
			//Write to session manager has failed
			sessMgr.getLogger().error(this, "SessionManager.storeObject(SESSMGR_OSSDESCRIPTION) Failed");
			sessMgr.setLastError(29500);
			sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_WRITE") + "Alarming.snmpDescription");
			
			output(sessMgr.getStringFactory().get("Alarming.SNMPLoadProgress.SESSMGRSTOREOBJECTFAIL"));
			sleep(2);
			redirect("5");
			return null;
			
		}
        
       
        // The redirect target depends on sessMgr.isS8300().
        if (sessMgr.isS8300())
        	redirect("2");
        else
        	redirect("0");
        
		return null;
	
	}

	/**
	 * Removes the current destinations from the server, then adds one destination per posted row
	 * until the first empty IP field, and rebuilds snmpDescVector from those rows. Any server call
	 * that fails sets the error data and rethrows, so the remaining rows are not sent.
	 */
	private void configureAlmSNMPConf(ServerInterface serverImpl, boolean epwFlag)
		throws Exception {

		//initialize configurations
		String newDestinationIPAddress = null;
		String newCommunityName = null;
		SNMPDescription snmpDescription = null;
		boolean newDestinationEnabled = false;

		// A checkbox counts as on whenever its parameter is present, whatever its value.
		boolean newAlarmAbbreviation = (sessMgr.getPostParameter("snmpalarmabbreviation") != null);
		// A missing attribute makes equals throw NullPointerException, which reaches process and
		// shows the configuration failure message.
		boolean alarmSnmpConfOldCmd = sessMgr.getAttribute("Alarming.AlmSnmpConfOldCmd").equals("true");

		int row = 1;

		String old_DestinationIPAddress = "";
		String old_CommunityName = "";
		String old_DestinationEnabled = "";
		String str_newDestinationEnabled = "";

		// first delete all existing entries (not supported by the old command form)
		if ((snmpDescVector.size() > 0) && (!alarmSnmpConfOldCmd))
		{
			//iterate through snmpDescription vector
			Iterator snmpVectorIterator = snmpDescVector.iterator();
			while (snmpVectorIterator.hasNext())
			{

				snmpDescription = (SNMPDescription)snmpVectorIterator.next();
				try
				{
					//delete entry from alarm snmp configuration
					serverImpl.almSNMPConf(
						"-d " + snmpDescription.getDestinationIPAddress() + 
						" " + "-del");
				}
				catch (Exception e) {
					sessMgr.getLogger().error(this, "ServerInterface.almSNMPConf() Failed!");
					sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.SERVERINTERFACECMD") + "almsnmpconf");
					throw e;
				}
			}	//while snmpVectorIterator has next
		}
		
		// Replacing the field drops the entries just deleted, so from here it lists only the
		// posted rows.
		snmpDescVector = new Vector();
		while (true)
		{

			//read values from the posted form
			newDestinationIPAddress = sessMgr.getPostParameter("trapDestinationIP" + row);
			newCommunityName = sessMgr.getPostParameter("trapDestinationCommName" + row);
			newDestinationEnabled = (sessMgr.getPostParameter("trapDestinationEnabled" + row) != null);

			// Rows are read in order starting at 1. For example, with trapDestinationIP1 and
			// trapDestinationIP2 posted and trapDestinationIP3 absent, two entries are added and
			// the loop stops at row 3.
			if ((newDestinationIPAddress == null) || (newDestinationIPAddress.trim().length() == 0))
			{
				break;
			}
			// else, for each row, add the entry to the configuration
			try
			{
				// The old command form sends no -e option, so the server is not told the enabled
				// state, although the SNMPDescription still records it.
				if (alarmSnmpConfOldCmd) {
					//add entry to alarm snmp configuration
					serverImpl.almSNMPConf(
						"-d " + newDestinationIPAddress + " " +
						"-c" + " " + newCommunityName);
				} else {
					//add entry to alarm snmp configuration
					serverImpl.almSNMPConf(
						"-d " + newDestinationIPAddress + " " +
						"-c" + " " + newCommunityName +
						" " + "-e" + " " +
						(newDestinationEnabled ? "y" : "n"));
				}
			}
			catch (Exception e) {
				sessMgr.getLogger().error(this, "ServerInterface.almCall() Failed!");
				sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.SERVERINTERFACECMD") + "almsnmpconf");
				throw e;
			}
			
			snmpDescription = new SNMPDescription(newDestinationEnabled, newDestinationIPAddress, newCommunityName);
						
			// The old_ parameters carry the values shown before editing. A missing one becomes ""
			// or "notchecked", so a newly added row logs a line for its IP address and community
			// name, and also for its enabled state if that is checked.
			old_DestinationIPAddress = (sessMgr.getPostParameter("old_trapDestinationIP" + row) == null) ? 
					"" : (sessMgr.getPostParameter("old_trapDestinationIP" + row));
			old_CommunityName = (sessMgr.getPostParameter("old_trapDestinationCommName" + row) == null) ? 
					"" : (sessMgr.getPostParameter("old_trapDestinationCommName" + row));
			old_DestinationEnabled = (sessMgr.getPostParameter("old_trapDestinationEnabled" + row) == null) ? 
					"notchecked" : (sessMgr.getPostParameter("old_trapDestinationEnabled" + row));
			str_newDestinationEnabled = (newDestinationEnabled == true) ? "checked" : "notchecked";
			
			if(!old_DestinationEnabled.equals(str_newDestinationEnabled))
				msg.append("\n").append(logFormat).append("Alarming - SNMP Configuration | Destination Enabled(row"+row+") | " + str_newDestinationEnabled);
			if(!old_DestinationIPAddress.equals(newDestinationIPAddress))
				msg.append("\n").append(logFormat).append("Alarming - SNMP Configuration | Destination IPAddress(row"+row+") | "+newDestinationIPAddress);
			if(!old_CommunityName.equals(newCommunityName))
				msg.append("\n").append(logFormat).append("Alarming - SNMP Configuration | Community Name(row"+row+") | "+newCommunityName);

			snmpDescVector.add(snmpDescription);
			row++;
		}	//while true
		
		
		// With no posted rows the -b command is not sent, and alarmAbbreviation keeps the value
		// read from the session.
		if (snmpDescVector.size() > 0) {
			//if configurations added, set alarm abbreviation
			try {
				serverImpl.almSNMPConf("-b " + (newAlarmAbbreviation ? "y" : "n")); //configure alarm abbreviation 
				alarmAbbreviation = newAlarmAbbreviation;
				
				String old_AlarmAbbreviation = (sessMgr.getPostParameter("old_snmpalarmabbreviation") == null) ? 
						"" : (sessMgr.getPostParameter("old_snmpalarmabbreviation"));
				String str_newAlarmAbbreviation = (newAlarmAbbreviation) ? "checked" : "notchecked";
						
				if(!old_AlarmAbbreviation.equals(str_newAlarmAbbreviation))
					msg.append("\n").append(logFormat).append("Alarming - SNMP Configuration | newAlarmAbbreviation | " + str_newAlarmAbbreviation);
			}
			catch (Exception e) {
				sessMgr.getLogger().error(this, "ServerInterface.almCall() Failed!");
				sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.SERVERINTERFACECMD") + "almsnmpconf");
				throw e;
			}
			
		}
		
			
	}	//configureAlmSNMPConf

	private void configureAlmEnable(ServerInterface serverImpl, boolean epwFlag)
		throws Exception {

		// The stored flag is compared with the posted checkbox using XOR. For example, stored true
		// and checkbox absent gives true ^ false = true, so "-s n" is sent; stored true and
		// checkbox present gives false, and nothing is sent unless epwFlag is set.
		boolean newEnabled = (sessMgr.getPostParameter("snmpenabled") != null);
		if ((alarmOriginationEnabled ^ newEnabled)  || epwFlag) {

			//if different (or epw flag set), configure new settings
			try {
				serverImpl.almEnable("-s " + ((newEnabled) ? "y" : "n")); //configure
				
				String old_Enabled = (sessMgr.getPostParameter("old_snmpenabled")== null) ? 
						"" : (sessMgr.getPostParameter("old_snmpenabled"));

				String str_newEnabled= (newEnabled) ? "checked" : "notchecked";
				if(!old_Enabled.equals(str_newEnabled))
					msg.append("\n").append(logFormat).append("Alarming - SNMP Configuration | SNMP enabled | " + str_newEnabled);
			}
			catch (Exception e) {
				sessMgr.getLogger().error(this, "ServerInterface.almEnable() Failed!");
				sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.SNMPConfigProgress.SERVERINTERFACECMD") + "almenable");
				throw e;
			}
		}
		// The field takes the posted value even when no command was sent, so process logs and
		// stores what the form showed.
		alarmOriginationEnabled = newEnabled;
	}	//configureAlmEnable

	/**
	 * Parses the server's listing of SNMP destinations and appends one SNMPDescription per
	 * destination line to snmpDescVector.
	 */
	private void loadAlmSNMPConf(ServerInterface serverImpl)
		throws Exception {

		Vector stdOut = null;
		String line = null;

		// Read in current settings from appliance
		try
		{ //execute almSNMPConf command
			// The empty argument requests the current configuration, and a null result is turned
			// into an exception so the same catch reports it.
			stdOut = serverImpl.almSNMPConf("");
			if (stdOut == null)
				throw new Exception();
		}
		catch (Exception e) {
			sessMgr.getLogger().error(this, "ServerImpl.almSNMPConf(ALMSNMPCONF_ARG_NOARG) Failed");
			sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SERVERINTERFACECMD") + "almcall");
			throw e;
		}
		for (int i = 0; i < stdOut.size(); i++)
		{

			//get data from stdOut
			line = (String)stdOut.elementAt(i);

			//move on if the line does not start with an IP address
			if (!line.matches("^\\s*\\d+\\.\\d+\\.\\d+\\.\\d+\\s+.*$"))
			{
				continue;
			}

			//else, split the data
			line = line.trim();
			String dataArray[] = line.split("\\s+");

			//fill a new description and append it to the vector
			SNMPDescription snmpDescription = new SNMPDescription();
			snmpDescription.setDestinationIPAddress(dataArray[0]);
			// A matching line must have at least four tokens, or this index throws and process
			// reports the load failure.
			snmpDescription.setCommunityName(dataArray[3]);
			// With only four tokens the enabled state keeps the constructor's default of false,
			// and any status other than "enabled" also gives false.
			if (dataArray.length > 4) {
				if (dataArray[4].equals("enabled")) {
					snmpDescription.setEnabled(true);
				}
				else {
					snmpDescription.setEnabled(false);
				}
			}

			snmpDescVector.add(snmpDescription);
		}
	}

}
