/*
 * Applies the duplication link settings posted from the CopySrvInfo form, writing progress lines
 * through the inherited output. process reads four form fields and rejects the request if any is
 * missing. It stores the fields in the session, both for redisplay and as duplication link
 * attributes, works out the alias and active flags from the CM subnet choices, and passes
 * everything to copySrvConfig on the Config interface. Each failure sets a last-error code and
 * redirects to "1". On success the settings are written to the install log, the substep is marked
 * 2 and saved, and the page redirects to "0".
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class CopySrvInfoProgress extends ProgressBase implements PageViewInterface {
    /**
     * These are keys into the string factory, not the display text itself.
     */
    private static final String K_TITLE = "Server.CopySrvInfo.StatusTitle";
    private static final String K_PROC_INPUT = "Server.DupLink.ProcData";
    private static final String K_PROC_SUCC = "Server.DupLink.ProcSucc";
    private static final String K_CONF = "Server.Common.CopySrv";
    private static final String K_CONF_SUCC = "Server.Common.CopiedSrv";
    
    /* (non-Javadoc)
     * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface#process(com.jaltatia.si.aiw.infrastructure.SessionManager, javax.servlet.http.HttpServletRequest, org.apache.velocity.context.Context)
     */
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        setTitle(sessMgr.getStringFactory().get(K_TITLE));
        if (!init(sessMgr, vCtx)) {
            return null;
        }
        output(sessMgr.getStringFactory().get(K_PROC_INPUT));
        
        String ethNum = sessMgr.getPostParameter(CopySrvInfo.ETH_NUM);
        String thisSrv = sessMgr.getPostParameter(CopySrvInfo.THIS_SRV);
        String dupSrv = sessMgr.getPostParameter(CopySrvInfo.DUP_SRV);
        String subnet = sessMgr.getPostParameter(CopySrvInfo.SUBNET);
        
        sessMgr.getLogger().debug(this, "DupLink - EthNum: " + ethNum + " - ThisSrv: " +
                thisSrv + " - DupSrv: " + dupSrv + " - Subnet: " + subnet);
        
        // If any field is missing, all four values are logged, 22100 is set, and the substep is
        // marked 4 and saved before the redirect; nothing is stored.
        if ((ethNum == null) ||
            (thisSrv == null) ||
            (dupSrv == null) ||
            (subnet == null)) {
            sessMgr.getLogger().error(this, "Post Parameters from server.CopySrvInfo\n" +
                    CopySrvInfo.ETH_NUM + " = " + ethNum + "\n" + 
                    CopySrvInfo.THIS_SRV + " = " + thisSrv + "\n" +
                    CopySrvInfo.DUP_SRV + " = " + dupSrv + "\n" +
                    CopySrvInfo.SUBNET + " = " + subnet);
            
            sessMgr.setLastError(22100);
            try {
                sessMgr.setSubstepStatus("server.CopySrvInfo", 4);
                sessMgr.save();
            } catch (Exception ex) {
                sessMgr.getLogger().error(this, ex.getMessage());
            }
            redirect("1"); 
            return null;
        }

        // Stored under the keys CopySrvInfo reads first, so going back shows what the user typed.
        sessMgr.setAttribute("server.CopyInfo.ethNum", ethNum);
        sessMgr.setAttribute("server.CopyInfo.thisSrv", thisSrv);
        sessMgr.setAttribute("server.CopyInfo.dupSrv", dupSrv);
        sessMgr.setAttribute("server.CopyInfo.subnet", subnet);
        
        String srvNum = sessMgr.getAttribute("server.SelectConfig.srvNum");
        
        try
        {
            // dupLink is set before srvNum is tested, so it stays set even when srvNum is null and
            // the NullPointerException is swallowed. srv1 and srv2 hold addresses in server order:
            // with srvNum "2", the partner's address goes to srv1. Any other number leaves srv1
            // and srv2 unchanged but still sets the subnet.
            sessMgr.setAttribute("server.SrvIdentity.dupLink", ethNum);
            if (srvNum.equals("1")) {
                sessMgr.setAttribute("server.DupLink.srv1", thisSrv);
                sessMgr.setAttribute("server.DupLink.srv2", dupSrv);
            } else if (srvNum.equals("2")) {
                sessMgr.setAttribute("server.DupLink.srv1", dupSrv);
                sessMgr.setAttribute("server.DupLink.srv2", thisSrv);
            }
            sessMgr.setAttribute("server.DupLink.subnet", subnet);
        }
        catch (java.lang.NullPointerException ex)
        {
            // no server number selected; ignore
        }
        try {            
            // Alias and active flags depend on the CM subnet selections
            boolean needAlias = false;
            // A missing subnet attribute throws here and lands in the catch below with error
            // 22105, before anything is configured.
            String ctrlCMSubnet = sessMgr.getAttribute("server.SelectConfig.ctrlCMSubnet");
            if (ctrlCMSubnet.equals("yes"))
                needAlias = true;
            
            boolean needActive = false;
            String lanCMSubnet = sessMgr.getAttribute("server.SelectConfig.lanCMSubnet");
            if (lanCMSubnet.equals("yes"))
            {
                // we are running Dup network on LAN CM host subnet
                needActive = true;
            }
                
            output(sessMgr.getStringFactory().get(K_PROC_SUCC));    
            output(sessMgr.getStringFactory().get(K_CONF));    
            
            ConfigInterface confIntf = (ConfigInterface)sessMgr.getInterfaceFactory().createServerInterface("Config");
            // srvNum is passed as the raw attribute string, possibly null. An exception from the
            // copy sets 22105, records the exception message as error data and redirects to "1".
            confIntf.copySrvConfig(srvNum, ethNum, thisSrv, dupSrv, subnet, needActive, needAlias);
                        
            output(sessMgr.getStringFactory().get(K_CONF_SUCC));    
            
        } catch (Exception ex) {
            sessMgr.getLogger().error(this, ex.getMessage());
            sessMgr.setLastError(22105);
            sessMgr.setLastErrorData(ex.getMessage());            
            redirect("1");
            return null;
        }        
        // These lines are logged only after a successful copy.
        AiwInstallLogger.log("Copy Configuration: Duplication Link Info -");
        AiwInstallLogger.log("\tEthernet Interface #: " + ethNum);
        AiwInstallLogger.log("\tThis Server: " + thisSrv);
        AiwInstallLogger.log("\tDuplicated Server: " + dupSrv);
        AiwInstallLogger.log("\tSubnet Mask: " + subnet);
        
        // Status 2 and the save are best effort: a failure is logged and the redirect to "0" still
        // happens.
        try {
            sessMgr.setSubstepStatus("server.CopySrvInfo", 2);
            sessMgr.save();
        } catch (Exception ex) {
            sessMgr.getLogger().error(this, ex.getMessage());
        }
        redirect("0"); 
        return null;
    }

    }
