package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Server Identity error page.
 */
public class SrvIdentityError implements PageViewInterface {

    /** This page's template */
    public static final String TEMPLATE_1 = "server.SrvIdentityError";

    /** An additional template for general error */
    public static final String TEMPLATE_2 = "genericError";

    /**
     * Displays an error page
     * 
     * @param sessMgr
     *            The Current session manager
     * @param req
     *            The current http request
     * @param vCtx
     *            The current velocity context
     * @return The location of the error template
     */

    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context vCtx) {

        // SrvIdentity leaves READY empty when no server profile exists or loading failed. In that
        // case Back is disabled and the page's own template is shown. Otherwise the generic error
        // template is shown with Back enabled.
        boolean special = sessMgr.getAttribute(SrvIdentity.TEMPLATE + "."
                + SrvIdentity.READY).equals(SrvIdentity.EMPTY);
        if (special)
            sessMgr.setBackEnabled(false);
        else
            sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        if (special)
            return sessMgr.getTemplateFactory().getTemplate(TEMPLATE_1);
        else
            return sessMgr.getTemplateFactory().getTemplate(TEMPLATE_2);

    }
}
