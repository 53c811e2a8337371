/*
 * Runs as a progress page that collects SNMP alarm settings and leaves them in the session for
 * later pages. process gets a server interface, then calls loadAlmSNMPConf and loadAlmEnable in
 * that order. These fill the shared fields snmpDescVector, alarmAbbreviation and
 * alarmOriginationEnabled, taking values from wizard session attributes when Alarming.snmpEPW is
 * "yes" and from parsed server command output otherwise. process then stores the vector and both
 * flags in the session and redirects with "0". Any failing step outputs a failure message, sets
 * last error 29500, calls sleep(2) and redirects with "5".
 */
package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class SNMPLoadProgress extends ProgressBase implements PageViewInterface,
AlarmingConstants
{
    /**The session manager.*/
    private SessionManager sessMgr = null;
    /**The SNMP destinations that were loaded.*/
    Vector snmpDescVector = new Vector();
    /**States whether alarm abbreviation is enabled.*/
    boolean alarmAbbreviation = false;
    /**States whether SNMP alarm origination is enabled.*/
    boolean alarmOriginationEnabled = false;
    
    /**
     * Kicks off the progress page.
     * 
     * @param sessionManager  The session manager.
     * @param req             The Http Servlet request.
     * @param vCtx            The Velocity context.
     * @return Template       The Velocity template.
     */
    public String process(SessionManager sessionManager,
                          HttpServletRequest req,
                          Context vCtx)
    {
        // The session manager is kept in a field because both loader methods read it.
        sessMgr = sessionManager;
        ServerInterface serverImpl = null;
        SNMPDescription snmpDescription = new SNMPDescription();
        boolean epwFlag = false;
        setTitle(sessMgr.getStringFactory().get(
                "Alarming.SNMPLoadProgress.TITLE"));
        // If init fails, the last error is set to 0 and the method returns before any load step
        // runs.
        if (!init(sessMgr, vCtx))
        {
            sessMgr.setLastError(0);
            return null;
        }
        try 
        {
            // Every later step needs this interface; on failure the support message with "Server"
            // appended becomes the error data.
            serverImpl = (ServerInterface)sessMgr.getInterfaceFactory()
            .createServerInterface("Server");
        }
        catch (Exception e)
        {
            sessMgr.getLogger().error(this, 
                    "InterfaceFactory.createServerInterface(Server) Failed");
            sessMgr.setLastError(29500);
            // get the support msg for createServerInterface
            sessMgr.setLastErrorData(
                    sessMgr.getStringFactory().get(
                            "Alarming.ErrorSupportMsg.CREATESERVERINTERFACE")
                            + "Server");
            output(sessMgr.getStringFactory().get(
                    "Alarming.SNMPLoadProgress.CREATESERVERINTERFACEFAILURE"));
            sleep(2);
            redirect("5");
            return null;
        }

        // Only the exact value "yes" selects the wizard path; a null or any other value leaves
        // epwFlag false, so values come from server commands.
        if (sessMgr.getAttribute("Alarming.snmpEPW") != null &&
                sessMgr.getAttribute("Alarming.snmpEPW").equals("yes"))
            epwFlag = true;
        
        try 
        {
            output(sessMgr.getStringFactory().get(
                    "Alarming.SNMPLoadProgress.LOADALMSNMPCONFSTART"));
            // Must run before the session store below, since it fills snmpDescVector and may set
            // alarmAbbreviation.
            loadAlmSNMPConf(serverImpl, epwFlag);
            output(sessMgr.getStringFactory().get(
                    "Alarming.SNMPLoadProgress.LOADALMSNMPCONFPASS"));
        }
        catch(Exception e)
        {
            sessMgr.getLogger().error(this, 
                    "loadAlmSNMPConf(snmpDescription, serverImpl, epwFlag)"
                    + " Failed");
            // No error data is set here; when the server command itself failed, the support
            // message set inside loadAlmSNMPConf before it rethrew stays as the error data.
            sessMgr.setLastError(29500);
            output(sessMgr.getStringFactory().get(
                    "Alarming.SNMPLoadProgress.LOADALMSNMPCONFFAIL"));
            sleep(2);
            redirect("5");
            return null;
        }
        
        try
        {
            output(sessMgr.getStringFactory().get(
                    "Alarming.SNMPLoadProgress.LOADALMENABLESTART"));
            // Sets alarmOriginationEnabled, either from the wizard attribute or from the almEnable
            // output.
            loadAlmEnable(serverImpl, epwFlag);
            output(sessMgr.getStringFactory().get(
                    "Alarming.SNMPLoadProgress.LOADALMENABLEPASS"));
        }
        catch(Exception e)
        {
            sessMgr.getLogger().error(this, 
                    "loadAlmEnable(snmpDescription, serverImpl, epwFlag)"
                    + " Failed");
            sessMgr.setLastError(29500);
            output(sessMgr.getStringFactory().get(
                    "Alarming.SNMPLoadProgress.LOADALMENABLEFAIL"));
            sleep(2);
            redirect("5");
            return null;
        }
        
        try
        {
            // On the wizard path the stored list holds the single entry built from session
            // attributes; otherwise it holds one entry per destination row in the command output.
            sessMgr.storeObject("Alarming.snmpDescription", snmpDescVector);
            
            // Both flags are stored as the strings "true" or "false" rather than as boolean
            // objects.
            if (alarmAbbreviation)
                sessMgr.setAttribute("Alarming.snmpAlarmAbbreviation", "true");
            else
                sessMgr.setAttribute("Alarming.snmpAlarmAbbreviation", "false");

            if (alarmOriginationEnabled)
                sessMgr.setAttribute("Alarming.snmpAlarmOriginationEnabled", "true");
            else
                sessMgr.setAttribute("Alarming.snmpAlarmOriginationEnabled", "false");
        }
        catch (Exception e)
        {
            sessMgr.getLogger().error(this, 
                    "SessionManager.storeObject(SESSMGR_OSSDESCRIPTION)"
                    + " Failed");
            sessMgr.setLastError(29500);
            // get the support msg for the SessionManager storeObject
            sessMgr.setLastErrorData(
                    sessMgr.getStringFactory().get(
                            "Alarming.ErrorSupportMsg.SESSMGR_WRITE")
                            + "Alarming.snmpDescription");
            output(sessMgr.getStringFactory().get(
                    "Alarming.SNMPLoadProgress.SESSMGRSTOREOBJECTFAIL"));
            sleep(2);
            redirect("5");
            return null;
        }
        // Reached only when all three steps succeed.
        redirect("0");
        return null;   
    }
    
    /**
     * Gather SNMP Destination configuration.
     * Parse output for IP address and community strings.
     * @param serverImpl ServerInterface.
     * @param epwFlag    True if Expert Path Wizard is run, false otherwise.
     * @throws Exception
     * @see ServerInterface
     */
    private void loadAlmSNMPConf(ServerInterface serverImpl,
                                 boolean epwFlag) throws Exception
    {
        // On the wizard path the destination comes from session attributes rather than command
        // output. The command below still runs, because its output sets AlmSnmpConfOldCmd.
        if(epwFlag)
        {
            String destinationIPAddress = 
                sessMgr.getAttribute("alarming.snmp_dest_ip");
            String communityName = 
                sessMgr.getAttribute("alarming.snmp_community_name");
            String abbreviation = sessMgr.getAttribute("alarming.snmp_abbr");
            // Abbreviation is on only when the attribute starts with Y or y: "yes" gives true,
            // while "no" or a missing attribute gives false.
            alarmAbbreviation = abbreviation != null
            && abbreviation.matches("^[Yy].*$");
            
            // A missing IP or community becomes an empty string, so the entry added here never
            // carries null values.
            if (destinationIPAddress == null)
                destinationIPAddress = "";
            if (communityName == null)
                communityName = "";
            
            SNMPDescription snmpDescription = new SNMPDescription();
            snmpDescription.setDestinationIPAddress(destinationIPAddress);
            snmpDescription.setCommunityName(communityName);
            snmpDescVector.add(snmpDescription);
        }
        
        Vector stdOut = null;
        try 
        {
            // A null result is turned into an exception so it follows the same logging and
            // error-data path as a thrown failure; the exception is then rethrown to process.
            stdOut = serverImpl.almSNMPConf("");
            if (stdOut == null)
            {
                throw new Exception();
            }            
        }
        catch (Exception e)
        {
            sessMgr.getLogger().error(this, 
                    "ServerImpl.almSNMPConf(ALMSNMPCONF_ARG_NOARG) Failed");
            // get the support msg for the almcall command
            sessMgr.setLastErrorData(
                    sessMgr.getStringFactory().get(
                            "Alarming.ErrorSupportMsg.SERVERINTERFACECMD")
                            + "almcall");
            throw e;
        }
        
        // Stays "true" unless some output line mentions Status.
        String alarmSnmpConfOldCmd = "true";

        for (int i = 0; i < stdOut.size(); i++)
        {
            String line = (String) stdOut.elementAt(i);
            // Rows that start with a dotted group of four digit runs followed by whitespace are
            // destination rows, and they are ignored on the wizard path. For a row of five tokens
            // after trimming and splitting on whitespace, token 0 is the IP and token 3 is the
            // community. Token 4 marks the entry enabled only if it equals "enabled". With four
            // tokens, setEnabled is not called.
            if (line.matches("^\\s*\\d+\\.\\d+\\.\\d+\\.\\d+\\s+.*$"))
            {
                if (!epwFlag)
                {
                    line = line.trim();
                    String[] dataArray = line.split("\\s+");
                    SNMPDescription snmpDescription = new SNMPDescription();
                    snmpDescription.setDestinationIPAddress(dataArray[0]);
                    snmpDescription.setCommunityName(dataArray[3]);
                    if (dataArray.length > 4)
                    {
                        if (dataArray[4].equals("enabled"))
                            snmpDescription.setEnabled(true);
                        else
                            snmpDescription.setEnabled(false);
                    }
                    snmpDescVector.add(snmpDescription);
                }
            }
            else if (line.matches("^Alarm abbreviation is\\s+.*$"))
            {
                // Outside the wizard path the flag follows the output: a line ending in "enabled."
                // sets it true, any other ending sets it false, and the last such line wins.
                if (!epwFlag)
                {
                    if (line.endsWith("enabled."))
                        alarmAbbreviation = true;
                    else
                        alarmAbbreviation = false;
                }
            }
            // A "Status" column marks the newer command output.
            else if (line.indexOf("Status") != -1)
                alarmSnmpConfOldCmd = "false";
        }
        
        // Because of the else-if chain, a line already taken as a destination row or an
        // abbreviation line is never checked for Status. The result is stored as a string
        // attribute.
        sessMgr.setAttribute("Alarming.AlmSnmpConfOldCmd", alarmSnmpConfOldCmd);
        }

    /**
     * Gathers information on whether alarm origination is enabled or not.
     * @param serverImpl      ServerInterface.
     * @param epwFlag         True if Expert Path Wizard is run, false otherwise.
     * @see ServerInterface
     */
    private void loadAlmEnable(ServerInterface serverImpl,
                               boolean epwFlag) throws Exception
    {
        // On the wizard path the almEnable command is not run at all; origination is on only if
        // alarming.enable_snmp starts with Y or y.
        if (epwFlag)
        {
            String enableSnmp = sessMgr.getAttribute("alarming.enable_snmp");
            alarmOriginationEnabled = enableSnmp != null
                    && enableSnmp.matches("^[Yy].*$");
        }
        else
        {
            Vector stdOut = null;
            try 
            {
                // Null output is turned into an exception, so it is logged, gets the almenable
                // support message and is rethrown like a failed call.
                stdOut = serverImpl.almEnable("");
                if (stdOut == null)
                {
                    throw new Exception();
                }            
            }
            catch (Exception e)
            {
                sessMgr.getLogger().error(this, 
                        "ServerImpl.almEnable(ALMENABLE_ARG_NOARG) Failed");
                // get the support msg for the almenable command
                sessMgr.setLastErrorData(
                        sessMgr.getStringFactory().get(
                                "Alarming.ErrorSupportMsg.SERVERINTERFACECMD")
                                + "almenable");
                throw e;
            }
            
            for (int i = 0; i < stdOut.size(); i++)
            {
                String line = (String)stdOut.elementAt(i);
                // A value is taken only when the line splits into exactly two parts on colons. For
                // example, "SNMP Alarm Origination: yes" gives "yes" and sets the flag true. A
                // value that contains another colon splits into three parts, leaves value empty
                // and sets the flag false.
                String[] splitArray = line.split(":");
                String value="";
                if (splitArray.length==2)
                    value = splitArray[1].trim();
                // Only origination lines change the flag, and a later matching line overrides an
                // earlier one; if no line matches, the flag keeps its prior value.
                if (line.matches("^SNMP Alarm Origination:\\s*.+$"))
                {
                    if(value.matches("^[Yy].*$"))
                    {
                        alarmOriginationEnabled = true;
                    }
                    else
                    {
                        alarmOriginationEnabled = false;
                    }
                }
            }
        }
    }
}
