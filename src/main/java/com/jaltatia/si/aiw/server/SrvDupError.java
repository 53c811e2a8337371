package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Error page for the Server Duplication servlet
 */
public class SrvDupError implements PageViewInterface {

    /** Velocity template file for this page */
    public static final String TEMPLATE = "genericError";

    /**
     * Displays the error template
     * 
     * @param sessMgr
     *            The current session manager
     * @param req
     *            The current http request
     * @param vCtx
     *            The current velocity context
     * @return The location of the template
     */
    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context vCtx) {
        // Back stays enabled so the user can return to the duplication page. Continue is disabled
        // so the wizard cannot move past this error.
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
