/*
 * Renders the shared genericError template for this error page with Back enabled and Continue
 * disabled, and puts the string, error and session managers into the Velocity context. No step
 * status or other session data is changed.
 */
package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class G350RootPasswordError implements PageViewInterface
{
    // Template Constants
    public static final String TEMPLATE = "genericError";
    
    /**
     * Process this page.
     * 
     * @param sessMgr SessionManager instance
     * @param req Servlet Request Object
     * @param vCtx Velocity Context
     */
    public String process(SessionManager sessMgr,
                          HttpServletRequest req,
                          Context vCtx)
    {
        sessMgr.setBackEnabled(true);
        // Continue is disabled, which leaves Back as the enabled navigation button.
        sessMgr.setContinueEnabled(false);
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
