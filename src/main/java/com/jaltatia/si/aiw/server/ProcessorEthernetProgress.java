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
 * Progress page for Processor Ethernet settings. It checks the posted fields, stores them in the
 * session and on the ServerIdentity object, stages a syslog entry for each changed field, saves,
 * then redirects. Every path returns null.
 */
public class ProcessorEthernetProgress extends ProgressBase implements PageViewInterface {

    // String constants
    private static final String K_TITLE = "Server.Pe.StatusTitle";
    private static final String K_PROC_INPUT = "Server.Pe.ProcData";
    private static final String K_PROC_SUCC = "Server.Pe.ProcSucc";
    private static final String K_SAVING = "Server.Common.Saving";
    private static final String K_SAVED = "Server.Common.Saved";
    private static final String L_ERR_ETHPORTS = "Session Manager contains NULL data for ethernet ports selected !!!";

    
    
    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context vCtx) {

        // Find the title of the page that should be displayed
        setTitle(sessMgr.getStringFactory().get(K_TITLE));
        
        // Get session manager attribute(s) needed - ETHPORTS
        String ethNum = sessMgr.getAttribute("server.SrvIdentity.pe");
        
        // Common initialization & println
        if (!init(sessMgr, vCtx)) {
            // When init fails, nothing is redirected or sent to syslog here.
            return null;
        }
        
        if (ethNum == null) {
            sessMgr.getLogger().error(this, L_ERR_ETHPORTS);
            sessMgr.setLastError(22100);
            redirect("9");
            return null;
        }

        output(sessMgr.getStringFactory().get(K_PROC_INPUT));

        // STAGING FILE GENERATION
        String PageTitle = "Media Server - Processor Ethernet";
        
        // get syslog formated string
        AiwSyslog syslog = new AiwSyslog();
        // Every staged syslog entry starts with this prefix, and the first line of the log is the
        // prefix alone.
        String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
        
        // for staging
        StringBuffer entireLog = new StringBuffer("");
        String tmpStr = null;
        
        entireLog.append(logLine);
          
        // set PageTitle to Audits log Page title
        AiwSyslog.setPageTitle(logLine);        
        
        // Populate data from page
        String actSrv = sessMgr.getPostParameter("actSrv");
        String srv1 = sessMgr.getPostParameter("srv1");
        String srv2 = sessMgr.getPostParameter("srv2");
        String subnet = sessMgr.getPostParameter("subnet");
        String speed = sessMgr.getPostParameter("speed");
        String tagging = sessMgr.getPostParameter("tagging");

        // Only the S8700 needs to deal with Active Server and the Active
        // Server is not needed if the S8700 is simplex
        if (!sessMgr.isS8700()) {
            // Blanking turns these from null into "", so the null check below accepts a form that
            // never posts them on non-S8700 servers.
            actSrv = "";
            srv2 = "";
        } else if (!sessMgr.getAttribute("server.SrvIdentity.needAlias").equals("yes")) {
            // On an S8700 without an alias the active server is blanked the same way, and it is
            // not stored in the session below.
            actSrv = "";
        }

        // DEBUG
        sessMgr.getLogger().debug(
                this,
                "ActSrv: " + actSrv + " - Srv1: " + srv1 + " - Srv2: " + srv2
                        + " - Subnet: " + subnet + " - Speed: " + speed
                        + " - Tagging: " + tagging);

        // Tagging is left out because an unchecked checkbox is not posted; it defaults to "no"
        // further down.
        if (actSrv == null || srv1 == null || srv2 == null || subnet == null
                || speed == null) {
            // DEBUG
            sessMgr.getLogger().error(
                    this,
                    "Post Parameters from " + "server.ProcessorEthernet" + "\n"
                            + "actSrv" + " = " + actSrv + "\n"
                            + "srv1" + " = " + srv1 + "\n"
                            + "srv2" + " = " + srv2 + "\n"
                            + "subnet" + " = " + subnet + "\n"
                            + "speed" + " = " + speed + "\n"
                            + "tagging" + " = " + tagging);
            
            // Error 22100 with substep status 4 is recorded for bad input. A failed session save
            // is only logged, since the method can only return a page string.
            sessMgr.setLastError(22100);
            try {
                sessMgr.setSubstepStatus("server.ProcessorEthernet", 4);
                sessMgr.save();
            } catch (Exception e) {
                // Not gonna do anything! Because we are limited for
                // return!
                sessMgr.getLogger().error(this, e.getMessage());
            }
            // The failure log still ends with a Submit entry and is sent with the "f" flag.
            tmpStr = " | " + "Submit" + " | " + "Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
            syslog.sendToSyslog(entireLog, "f");
            syslog = null;
            entireLog = null;
            // Redirect "9" is the target of every failure path in this method.
            redirect("9");
            return null;
        }

        // Get the servers ethernet information from the hardware
        ServerInterface srv = (ServerInterface) sessMgr.getInterfaceFactory()
                .createServerInterface("Server");
        Vector speeds = srv.getEthSpeed(ethNum);

        // This is read before the new speed is stored below, so the change check compares against
        // the previous value. With no stored speed, the first hardware speed is the baseline, and
        // "Unknown" falls back to the last SPEED_OPT entry.
        String oldspeed = sessMgr.getAttribute("server.PE.speed");
        if (oldspeed == null) {
            oldspeed = (String) speeds.get(0);
            if (oldspeed.equals("Unknown")) {
                oldspeed = SPEED_OPT[SPEED_OPT.length-1];
            }
        }

        // If tagging is null, it means the checkbox was not checked
        if (tagging == null)
            tagging = "no";
        
        // Store the new informaton back into the session manager
        // Do not set active server if user did not select to do so
        if (!sessMgr.isS8700()
                || !sessMgr.getAttribute("server.SrvIdentity.needAlias").equals("yes")) {
        } else {
            sessMgr.setAttribute("server.PE.actSrv", actSrv);
        }
        sessMgr.setAttribute("server.PE.srv1", srv1);
        sessMgr.setAttribute("server.PE.srv2", srv2);
        sessMgr.setAttribute("server.PE.subnet", subnet);
        sessMgr.setAttribute("server.PE.speed", speed);
        sessMgr.setAttribute("server.PE.tagging", tagging);

        // DEBUG
        sessMgr.getLogger().debug(
                this,
                "Setting pe atrributes - " + actSrv + " " + srv1 + " " + srv2
                        + " " + subnet + " " + speed);
        output(sessMgr.getStringFactory().get(K_PROC_SUCC));

        // Output saving message
        output(sessMgr.getStringFactory().get(K_SAVING));

        // Get ServerIdentity from interface factory
        ServerIdentityInterface srvId = (ServerIdentityInterface) sessMgr
                .getInterfaceFactory().createServerInterface("ServerIdentity");
        
        // Get platform
        String platform = sessMgr.getPlatformString();

        // STAGING FILE GENERATION
        try{            
            // get previous data
            tmpStr = (null == srvId.getPeSrvIP(1)) ? "" : srvId
                    .getPeSrvIP(1);
            // A null stored value counts as "", so only fields that differ from the ServerIdentity
            // values get a staged entry.
            if (!tmpStr.equals(srv1)) {
                tmpStr = " | " + "Server" + " | " + srv1;
                entireLog.append("\n" + logLine).append(tmpStr);
            }
            tmpStr = (null == srvId.getPeMask()) ? "" : srvId
                    .getPeMask();
            if (!tmpStr.equals(subnet)) {
                tmpStr = " | " + "Mask" + " | " + subnet;
                entireLog.append("\n" + logLine).append(tmpStr);
            }
            tmpStr = (null == oldspeed) ? "" : oldspeed;
            if (!tmpStr.equals(speed)) {
                tmpStr = " | " + "Speed" + " | " + speed;
                entireLog.append("\n" + logLine).append(tmpStr);
            }
            
            // Server 2 and the active server are compared only on the S8700; elsewhere both are
            // "".
            if (sessMgr.isS8700()) {
                tmpStr = (null == srvId.getPeSrvIP(2)) ? "" : srvId
                        .getPeSrvIP(2);
                if (!tmpStr.equals(srv2)) {
                    tmpStr = " | " + "Server 2" + "| " + srv2;
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
                tmpStr = (null == srvId.getPeActSrvIP()) ? "" : srvId
                        .getPeActSrvIP();
                if (!tmpStr.equals(actSrv)) {
                    tmpStr = " | " + "Active Server" + " | " + actSrv;
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
            }
            
            // Set data into the object
            srvId.setPeActSrvIP(actSrv, platform);
            // srv2 is "" here on non-S8700 servers, and that is the value that gets set.
            srvId.setPeSrvIP(1,srv1, platform);
            srvId.setPeSrvIP(2,srv2, platform);
            // The gateway is always set to NA
            srvId.setPeGateway("NA");
            srvId.setPeMask(subnet);
            srvId.setPeSpeed(speed); // Setting the Ethernet speed

            // DEBUG
            sessMgr.getLogger().debug(
                    this,
                    "Setting pe values - " + actSrv + " " + srv1 + " " + srv2
                            + " " + subnet + " " + speed);

            // Set the VLAN based on the users selection
            if (tagging.equals("yes")) {
                // A VLAN entry is staged only when the tagging state actually changes.
                if (!srvId.getPeVLAN()) {
                    tmpStr = " | " + "VLAN" + " | " + "click";
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
                srvId.setPeVLAN(true);
            } else {
                if (srvId.getPeVLAN()) {
                    tmpStr = " | " + "VLAN" + " | " + "unclick";
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
                srvId.setPeVLAN(false);
            }

            // PESOH data applies to S8700, S8710 and S8720 when the port is used
            if ((!ethNum.equals("UNUSED")) && (sessMgr.isS8700() || sessMgr.isS8710() || sessMgr.isS8720())){                
                // PESOH fields are read only for a used port on S8700, S8710 or S8720, and are
                // stored as posted.
                String pesohDeviceIP = sessMgr.getPostParameter("pesohDeviceIP");
                String  pesohPriority = sessMgr.getPostParameter("pesohPriority");
                // For debugging
                sessMgr.getLogger().debug(this, "pesohDeviceIP - " + pesohDeviceIP);
                sessMgr.getLogger().debug(this, "pesohPriority - " + pesohPriority);

                // Save the PESOH data as building block data
                sessMgr.setAttribute("server.PE.pesohDeviceIP", pesohDeviceIP);
                sessMgr.setAttribute("server.PE.pesohPriority", pesohPriority);

                // Put the PESOH data on the Server Identity
                srvId.setPEsohDeviceIP(pesohDeviceIP);
                srvId.setPEsohPriority(pesohPriority);

            }
            
             // This is appended before the save, so a failed save still logs the Submit entry.
             tmpStr = " | " + "Submit" + " | " + "Continue";
             entireLog.append("\n" + logLine).append(tmpStr);
            
            // A ServerException keeps its own error code, with 22112 mapped as the error data. Any
            // other exception in the outer block sets 22112 as the error code.
            try {
                // Attempt to save the temp version of the information to MO
                srvId.save(platform);
            } catch (ServerException e) {
                // Couldn't save temp info to MO so inform user and return
                syslog.sendToSyslog(entireLog, "f");
                syslog = null;
                entireLog = null;
                sessMgr.getLogger().error(this, e.getMessage());
                
                // Called to set last error and flow control
                sessMgr.setLastError(e.getErrorCode());
                sessMgr.setLastErrorData(sessMgr.getErrorFactory().mapError(22112));
                redirect("9");
                return null;
            }
        } catch (Exception e) {
            // Couldn't save temp info to MO so inform user and return
            syslog.sendToSyslog(entireLog, "f");
            syslog = null;
            entireLog = null;
            sessMgr.getLogger().error(this, e);
            
            // Called to set last error and flow control
            sessMgr.setLastError(22112);
            redirect("9");
            return null;
        }

        // The install log is written only after the ServerIdentity save succeeded.
        AiwInstallLogger.log("Processor Ethernet -");
        AiwInstallLogger.log("\tActive Server: " + actSrv);
        AiwInstallLogger.log("\tServer 1: " + srv1);
        AiwInstallLogger.log("\tServer 2: " + srv2);
        AiwInstallLogger.log("\tSubnet Mask: " + subnet);
        AiwInstallLogger.log("\tSpeed: " + speed);
        AiwInstallLogger.log("\t802.1Q Tagging: " + tagging);
        
        // Write syslog with success.
        syslog.sendToSyslog(entireLog, "s");
        syslog = null;
        entireLog = null;
        
        // Write the information out of the session manager
        try {
            // Status 2 marks the substep done. A failure here is only logged, and the page still
            // redirects.
            sessMgr.setSubstepStatus("server.ProcessorEthernet", 2);
            sessMgr.save();                            
        } catch (Exception e) {
            // Not gonna do anything! Because we are limited for return!
            sessMgr.getLogger().error(this, e.getMessage());  
        }

        // Output the saved string
        output(sessMgr.getStringFactory().get(K_SAVED));

        // The role in the session manager determines the next page
        if (sessMgr.isRoleLsp() || sessMgr.isRoleEss()) {
            // LSP and ESS roles go to redirect "1", all other roles to "0".
            redirect("1");            
        } else {
            redirect("0");
        }

        return null;
    }
}
