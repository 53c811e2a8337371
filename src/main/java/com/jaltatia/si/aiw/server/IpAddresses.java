/*
 * Builds the IP address page by choosing starting values for hostname, IP, gateway, subnet mask
 * and, where it applies, messaging IP, and placing them in the Velocity context. It first marks
 * the wizard step status and saves the session; if that or the Config interface setup throws, it
 * logs the error and goes on. Values come from session attributes stored by IpAddressesProgress,
 * or from the live server identity when the DisplayCurrIP attribute is set, and anything still
 * missing becomes an empty string. On isS8300 servers not in the LSP role, it also reads the Audix
 * setting from ecs.conf to flag whether messaging is enabled.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;

import java.io.FileInputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

//==============================================================================
//
//  IpAddresses handler.
//
//==============================================================================
//
public class IpAddresses implements PageViewInterface, ServerConstants
{

    /**
     * The template name.
     */
    public static final String TEMPLATE = "server.IpAddresses";

    // Variables
    public static final String SERVER_IP_IP1 = "Ip1";
    /**
     * Context keys the template reads; each holds one of the field values chosen in process.
     */
    public static final String SERVER_IP_GatewayIP1 = "Gateway1";
    public static final String SERVER_IP_SubnetMask1 = "Subnet1";
    public static final String SERVER_IP_HostName = "Host1";
    public static final String SERVER_IP_MsgIP = "MsgIP";
    public static final String MESSAGING_ENABLED = "messagingEnabledS8300";

    /**
     * IpAddresses page.
     *
     * @param  sessMgr a handle to the session manager
     * @return the template to be processed
     */
    public String
    process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        String ip1 = null;
        String gatewayip1 = null;
        String subnetmask1 = null;
        String hostname = null;
        String msgip = null;
        
        try {
		    sessMgr.setStepsActive(true);
            sessMgr.setMajorStepStatus("server.IpAddresses", 1);
            sessMgr.setSubstepStatus("server.IpAddresses", 1);
            sessMgr.setMajorStepStatus("login", 2);
            sessMgr.setGroup("NONE");
			sessMgr.save();
            ConfigInterface configIf = (ConfigInterface)sessMgr.getInterfaceFactory().createServerInterface("Config");
            configIf.init(sessMgr.getPlatformString());
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);		
        ServerIdentityInterface svrIf  = (ServerIdentityInterface)
            sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");
        // Any non-null value switches the source: the session attributes are skipped and the live
        // server values are used instead.
        String readIP = sessMgr.getAttribute("DisplayCurrIP");
        if(readIP == null)
        {
            hostname = sessMgr.getAttribute("server.hostname");
            ip1 = sessMgr.getAttribute("server.ip");
            gatewayip1 = sessMgr.getAttribute("server.gatewayip");
            subnetmask1 = sessMgr.getAttribute("server.subnetmask");
            msgip = sessMgr.getAttribute("server.msgip");
        }
        
        // A value is null here either because the session had none or because DisplayCurrIP was
        // set; only the latter reads the server. For example, a first visit with no saved hostname
        // and no DisplayCurrIP gives "".
        if(hostname == null)
        {
            hostname = ((svrIf != null) && (readIP != null) )?svrIf.getServerHostname():"";
        }
        if(ip1 == null)
        {
            ip1 = ((svrIf != null) && (readIP != null) )?svrIf.getServerIPAddr():"";
        }
        if(gatewayip1 == null)
        {
            gatewayip1 = ((svrIf != null) && (readIP != null) )?svrIf.getServerGateway():"";
        }
        if(subnetmask1 == null)
        {
            subnetmask1 = ((svrIf != null) && (readIP != null) )?svrIf.getServerSubnetMask():"";
        }
        // The messaging IP is only looked up for isS8300 non-LSP servers; on others it stays null
        // unless the session held one.
        if((msgip == null) && sessMgr.isS8300() && !sessMgr.isRoleLsp())
        {
            msgip = ((svrIf != null) && (readIP != null) )?svrIf.getMsgServerIPAddr():"";
        }
        if (sessMgr.isS8300() && !sessMgr.isRoleLsp())
        {
			//
			//----------------------------------------------------------
			// Get the "Audix" property value/setting from the "/etc/opt/ecs/ecs.conf"
			// file (which had better be in "key=val" form), so that we'll know
			// whether or not Messaging Application has been enabled for this Media Server.
			//----------------------------------------------------------
			//
            String audixProperty = null;
            try
            {
                Properties ecsProperties = new Properties();
                try ( FileInputStream ecsInputStream = new FileInputStream ( "/etc/opt/ecs/ecs.conf" ) ) {
                    ecsProperties.load( ecsInputStream );
                }
                audixProperty = ecsProperties.getProperty ( "Audix" );
			}
            catch ( Exception e )
            {
                // This text can never match "yes"; it only feeds the error message logged below.
                audixProperty = "Unable To Open/Access /etc/opt/ecs/ecs.conf File";
				sessMgr.getLogger().error(this, "Failed To Load /etc/opt/ecs/ecs.conf File", 
					e);
			}
            String messagingEnabled = null;
            // Only a trimmed, case-insensitive "yes" enables messaging; a missing key, any other
            // value or a failed read logs an error and yields "false".
            if (audixProperty != null && audixProperty.trim().equalsIgnoreCase("yes"))
            {
                messagingEnabled = "true";
            } else {
				sessMgr.getLogger().error(this, 
					new StringBuilder().append("Unknown/Unexpected \"Audix\" Property ("
						).append(audixProperty).append(") in ").append("/etc/opt/ecs/ecs.conf"
						).append(" File").toString());
                messagingEnabled = "false";
			}
            // This key is only set for isS8300 non-LSP servers.
            vCtx.put(MESSAGING_ENABLED, messagingEnabled);
		}
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        vCtx.put(SERVER_IP_IP1,ip1);
        vCtx.put(SERVER_IP_GatewayIP1,gatewayip1);
        vCtx.put(SERVER_IP_SubnetMask1,subnetmask1);
        vCtx.put(SERVER_IP_HostName,hostname);
        vCtx.put(SERVER_IP_MsgIP,msgip);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
