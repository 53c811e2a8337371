/*
 * Applies the IP settings posted from the IP address page. It compares each posted value with the
 * server's current one and adds an audit line for each that differs, then writes the identity and
 * PE settings and saves them. A ServerException at any point stops the page with that exception's
 * error code. Otherwise the values are stored as session attributes, which IpAddresses reads to
 * prefill the form, and the browser is redirected by platform and role. Messaging IP handling
 * applies only to isS8300 servers not in the LSP role.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

//
//==============================================================================
//
//   IpAddressesProgress  handler.
//
//==============================================================================
//
public class IpAddressesProgress  extends ProgressBase implements PageViewInterface,ServerConstants
{


    /**
     * The page title.
     */
    private static final String TITLE = "Media Server IP Addresses Status";

    /**
     * Parameter names.
     */
    private static final String LOGIN_NAME = "loginname";
    private static final String PASSWORD = "password";

    /**
     * A fixed mask sent with the messaging IP instead of one taken from the form.
     */
    private static final String MSG_SRV_MASK = "255.255.255.255";


    /**
     * IpAddressesProgress page.
     *
     * @param  sessMgr a handle to the session manager
     * @return always null; the page output is written directly
     */
    public String
    process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        setTitle(TITLE);
        if (!init(sessMgr, vCtx))
        {
            return null;
        }
        // Both navigation buttons are disabled while the settings are applied.
        sessMgr.setBackEnabled(false);
        sessMgr.setContinueEnabled(false);
        output("Saving Media Server IP information...");
        String PageTitle = "Media Server - IP Address";
        AiwSyslog syslog = new AiwSyslog(); 
        String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
        StringBuffer entireLog = new StringBuffer("");
        String tmpStr = null;
        entireLog.append(logLine);
        AiwSyslog.setPageTitle(logLine);
        // Values come from the posted form; a field that was not posted stays null and is still
        // passed to the setters below.
        String IPAddress = sessMgr.getPostParameter("IP1");
        String Gateway1 = sessMgr.getPostParameter("gatewayIP1");
        String Subnet1 = sessMgr.getPostParameter("SubnetMask1");
        String Hostname1 = sessMgr.getPostParameter("hostname");
        String MessagingIPAddress = null;
        if(sessMgr.isS8300() && !sessMgr.isRoleLsp())
        {
            MessagingIPAddress = sessMgr.getPostParameter("msgIP");
        }

        // get the required ServerIdentityInterface object
        try
        {
            ServerIdentityInterface svrIf = (ServerIdentityInterface)
                sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");

            /* Log Hostname */
            tmpStr = svrIf.getServerHostname() == null ? "" : svrIf.getServerHostname();
            if (!tmpStr.equals(Hostname1))
            {
                tmpStr = " | Hostname | " + Hostname1;
                entireLog.append("\n" + logLine).append(tmpStr);
            }

            /* Log IP Address */
            tmpStr = svrIf.getServerIPAddr() == null ? "" : svrIf.getServerIPAddr();
            if (!tmpStr.equals(IPAddress))
            {
                tmpStr = " | IP Addr | " + IPAddress;
                entireLog.append("\n" + logLine).append(tmpStr);
            }

            /* Log Subnet */
            tmpStr = svrIf.getServerSubnetMask() == null ? "" : svrIf.getServerSubnetMask();
            if (!tmpStr.equals(Subnet1))
            {
                tmpStr = " | Subnet | " + Subnet1;
                entireLog.append("\n" + logLine).append(tmpStr);
            }

            /* Log Gateway */
            tmpStr = svrIf.getServerGateway() == null ? "" : svrIf.getServerGateway();
            if (!tmpStr.equals(Gateway1))
            {
                tmpStr = " | Gateway | " + Gateway1;
                entireLog.append("\n" + logLine).append(tmpStr);
            }

            /* Messaging IP Address */
            if (sessMgr.isS8300() && !sessMgr.isRoleLsp())
            {
                tmpStr = svrIf.getMsgServerIPAddr() == null ? "" : svrIf.getMsgServerIPAddr();
                if (!tmpStr.equals(MessagingIPAddress))
                {
                    tmpStr = " | Msg IP | " + MessagingIPAddress;
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
            }
            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
            // The setters run in order and save is called last; a ServerException from any of them
            // lands in the catch below and skips the session updates.
            svrIf.setServerIPAddr(IPAddress);
            svrIf.setServerGateway(Gateway1) ;
            svrIf.setServerSubnetMask(Subnet1);
            svrIf.setServerHostname(Hostname1);
            svrIf.setSID(1, "1");
            if (sessMgr.isS8300() && !sessMgr.isRoleLsp())
            {
                svrIf.setMsgServerIPAddr(MessagingIPAddress, MSG_SRV_MASK);
            }
            // The PE settings reuse the posted IP, gateway and mask; the other PE values are fixed
            // here.
            sessMgr.getLogger().debug(this, "Updating PE info");
            String platform = sessMgr.getPlatformString();
            svrIf.setPeSrvIP(1, IPAddress, platform);
            svrIf.setPeGateway(Gateway1);
            svrIf.setPeMask(Subnet1);
            svrIf.setPeEthNum("1");
            svrIf.setPeSpeed("AUTO");
            svrIf.setPeActSrvIP("", platform);
            svrIf.setPeActSrvName("NA", platform);
            svrIf.setPeState("changed");
            svrIf.save(sessMgr.getPlatformString());
        } catch (ServerException e)
        {
            // The failure path still records a Submit line and flushes the syslog text with the
            // failure flag before redirecting with choice 5.
            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
            syslog.sendToSyslog(entireLog,"f");
            syslog = null;
            entireLog = null;
            sessMgr.getLogger().error(this, e.getMessage());
            int errCode = e.getErrorCode();
            sessMgr.setLastError(errCode);
            AiwInstallLogger.log("Media Server Ipaddresses Configuration failed");
            redirect("5");
            return null;
        }
        //Log The Configurations To AiwInstallation.log
        sessMgr.setAttribute("server.ip", IPAddress);
        sessMgr.setAttribute("server.gatewayip", Gateway1);
        sessMgr.setAttribute("server.subnetmask",Subnet1);
        sessMgr.setAttribute("server.hostname", Hostname1);
        if (sessMgr.isS8300() && !sessMgr.isRoleLsp())
        {
            sessMgr.setAttribute("server.msgip", MessagingIPAddress);
        }
        String tempStr = "Ipaddresses Configuration Attributes:";
        tempStr += "\n	SERVER_IPADDR_IP:" + IPAddress;
        tempStr += "\n	SERVER_IPADDR_GATEWAYIP:" + Gateway1;
        tempStr += "\n	SERVER_IPADDR_SUBNETMASK:" + Subnet1;
        tempStr += "\n	SERVER_IPADDR_HOSTNAME:"  + Hostname1;
        if (sessMgr.isS8300() && !sessMgr.isRoleLsp())
        {
            tempStr += "\n	SERVER_MSG_IPADDR:" + MessagingIPAddress;
        }
        AiwInstallLogger.log(tempStr);
        syslog.sendToSyslog(entireLog,"s");
        syslog = null;
        entireLog = null;
        output("Saving complete!");
        // On isS8300 servers, isG700 gives choice 0, then the LSP role gives 1, and any other
        // gives 2; servers that are not isS8300 always give 0.
        if(sessMgr.isS8300())
        {
            if(sessMgr.isG700())
            {
                redirect("0");
            }else if(sessMgr.isRoleLsp()){
                redirect("1");
            }else{
                redirect("2");
            }
        } else{
            redirect("0");
        }
        // The substep is marked done and the session saved only after the redirect is issued; a
        // save failure is logged and the page still returns null.
        try {
            AiwInstallLogger.log("Processing Complete!");
            sessMgr.setSubstepStatus("server.IpAddresses", 2);
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }
        return null;
    }
}
