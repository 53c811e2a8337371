package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Confirmation page.
 *  
 */ 
public class Confirm implements PageViewInterface
{
    // Template Constants
    public static final String TEMPLATE = "finish.Confirm";
    
    /**
     * Process this page.
     * 
     * @param sessionManager SessionManager instance
     * @param req Servlet Request Object
     * @param vCtx Velocity Context
     */
    public String process(SessionManager sessionManager,
                          HttpServletRequest req,
                          Context vCtx)
    {
        // Navigation is switched off on the confirmation page before its template is returned.
        sessionManager.setNavEnabled(false);
        return sessionManager.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
