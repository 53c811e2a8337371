package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * UPS Error Page
 */
public class UpsError extends ProgressBase implements PageViewInterface, ServerConstants{

    /**
     * The template file for this page
     */
    public static final String TEMPLATE = "genericError";
    
    /**
     * Main routine
     * @param sessMgr The session manager top level object.
     * @param req The HttpServletRequest object.
     * @param vCtx Velocity context.
     * @return Name of template for next page.
     */
    public String process(final SessionManager sessMgr, final HttpServletRequest req, final Context vCtx) {
        // Only Back is offered. The template is the shared "genericError", given the same three
        // helpers as the UPS page.
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);
        
        // The session manager passed here carries any last error recorded earlier, for the
        // template to show.
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
