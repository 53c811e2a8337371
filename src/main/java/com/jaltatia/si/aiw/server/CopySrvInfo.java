/*
 * Prepares the form for the duplication link settings. process marks the step in progress and
 * saves, then enables Back and Continue. Each field takes a value stored in the session by an
 * earlier submit; without one, it falls back to what the server identity interface reports, or to
 * empty text or UNUSED when that interface is null. The values go into the Velocity context under
 * the V_ names, and the interface choice becomes a "selected" marker among six keys.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class CopySrvInfo implements PageViewInterface {

    public static final String EMPTY = "";
    public static final String SELECTED = "selected";
    public static final String UNUSED = "UNUSED";
    
    /**
     * ETH_NUMS and V_ETH_NUM are matched by index, so both arrays must keep the same length and
     * order; UNUSED pairs with the key Unused.
     */
    public static final String [] ETH_NUMS = { "0", "1", "2", "3", "4", UNUSED};

    /**
     * Form field names posted back to the server; CopySrvInfoProgress reads these same constants.
     */
    public static final String ETH_NUM = "ethNum";
    public static final String THIS_SRV = "thisSrv";
    public static final String DUP_SRV = "dupSrv";
    public static final String SUBNET = "subnet";
    
    public static final String V_THIS_SRV = "ThisSrv";
    public static final String V_DUP_SRV = "DupSrv";
    public static final String V_SUBNET = "Subnet";
    
    public static final String [] V_ETH_NUM = { 
                "Zero", "One", "Two", "Three", "Four", "Unused" 
                };

    public static final String TEMPLATE = "server.CopySrvInfo";
    
    
    /* (non-Javadoc)
     * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface#process(com.jaltatia.si.aiw.infrastructure.SessionManager, javax.servlet.http.HttpServletRequest, org.apache.velocity.context.Context)
     */
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        // Status and save failures are only logged; the page is still built.
        try {
            sessMgr.setMajorStepStatus("server.CopySrvInfo", 1);
            sessMgr.setSubstepStatus("server.CopySrvInfo", 1);
            sessMgr.setGroup("NONE");
            sessMgr.save();
        } catch (Exception ex) {
            sessMgr.getLogger().error(this, ex.getMessage());
        }

        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);
        ServerIdentityInterface srvId;
        srvId = (ServerIdentityInterface)sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");
        
        String ethNum = sessMgr.getAttribute("server.CopyInfo.ethNum");
        if (ethNum == null)
            ethNum = (srvId != null) ? srvId.getDupEthNum() : UNUSED;
        
        String thisSrv = sessMgr.getAttribute("server.CopyInfo.thisSrv");
        String dupSrv = sessMgr.getAttribute("server.CopyInfo.dupSrv");
        
        try {
            // A missing or non-numeric server number throws here, and the catch blanks both
            // addresses, including ones already stored in the session.
            int srvNum = Integer.parseInt(sessMgr.getAttribute("server.SelectConfig.srvNum"));
            if (thisSrv == null)
                thisSrv = srvId != null ? srvId.getDupSrvIP(srvNum) : "";
            if (dupSrv == null)
                dupSrv = srvId != null ? srvId.getDupSrvIP(srvNum % 2 + 1) : "";
        }
        catch (Exception ex)
        {
            thisSrv = "";
            dupSrv = "";
        }
        String subnet = sessMgr.getAttribute("server.CopyInfo.subnet");
        if (subnet == null)
            subnet = srvId != null ? srvId.getDupMask() : "";

        vCtx.put("StrMgr",sessMgr.getStringFactory());
        vCtx.put("ErrMgr",sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        
        // One key gets "selected" when ethNum matches a list entry, and every other key gets empty
        // text. Example: ethNum "2" sets Two to selected and the other five to empty.
        for (int i = 0; i < V_ETH_NUM.length; ++i)
        {
            if (ethNum.equals(ETH_NUMS[i]))
                vCtx.put(V_ETH_NUM[i], SELECTED);
            else
                vCtx.put(V_ETH_NUM[i], EMPTY);
        }
        
        
        vCtx.put(V_THIS_SRV, thisSrv);
        vCtx.put(V_DUP_SRV, dupSrv);
        vCtx.put(V_SUBNET, subnet);
        
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }

}
