package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Provides error output for issues occurring on the server service port 
 * pages.
 *
 */
public class ServPortError implements PageViewInterface {

    /// Velocity page template for this page
    public static final String TEMPLATE = "genericError";

    /**
     * Used to display error output.
     * 
     * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface
     */
    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context vCtx) {

        // Continue is disabled, so the user can only go back from the error.
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);

        // No step status changes here. The template shows the last error recorded in the session.
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        // Return generic error template to user.
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
