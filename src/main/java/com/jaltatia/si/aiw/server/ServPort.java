package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Provides initial info for the Optional Services (Service Port) page input.
 * 
 */
public class ServPort implements PageViewInterface {

    /// Velocity variable: ethernet port number.
    public static final String V_ETH_NUM = "EthNum";

    /// Velocity page template for this page
    public static final String TEMPLATE = "server.ServPort";

    /**
     * Sets up initial Velocity context for the page based on 
     * configuration data.
     * 
     * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface
     */
    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context Vcontext) {

        // Opening the page marks the step and substep as 1. A save failure is logged and the page
        // still renders.
        try {
            sessMgr.setMajorStepStatus("server.ServPort", 1);
            sessMgr.setSubstepStatus("server.ServPort", 1);
            sessMgr.setGroup("SERVER_IDENTITY");
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }

        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

        // The previously stored service port goes to the template as-is, so the field is
        // prefilled.
        String ethNum = sessMgr.getAttribute("server.SrvIdentity.servPort");

        Vcontext.put("StrMgr", sessMgr.getStringFactory());
        Vcontext.put("ErrMgr", sessMgr.getErrorFactory());
        Vcontext.put("SessMgr", sessMgr);
        Vcontext.put(V_ETH_NUM, ethNum);

        // Return the service port page template to user.
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
