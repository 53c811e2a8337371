package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Generic error page with Back enabled and Continue disabled, so the user can only go back. The
 * template receives the string, error and session managers.
 */
public class StackMasterError implements PageViewInterface {

    /** Generic error template */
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
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }

}
