/*
 * Shows the generic error page for the Static Routes step, with Back offered and Continue
 * withheld.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Static Routes error page.
 */
public class StaticRoutesError implements PageViewInterface {

    /** This page's template */
    public static final String TEMPLATE = "genericError";

    /**
     * Displays the error template
     */
    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context vCtx) {

        // Back is enabled and Continue disabled before rendering. The session manager and its
        // string and error factories are placed in the context for the shared template.
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
