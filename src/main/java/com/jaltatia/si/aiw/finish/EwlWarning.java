/*
 * Records the EWL warning page's major step and substep status as 1 and saves the session, then
 * renders finish.EwlWarning with both Back and Continue enabled. A save failure is only logged, so
 * the page still renders with the string, error and session managers in the Velocity context.
 */
package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class EwlWarning implements PageViewInterface
{
    // Template Constants
    public static final String TEMPLATE = "finish.EwlWarning";
    
    /**
     * Process this page.
     * 
     * @param sessionManager SessionManager instance
     * @param req Servlet Request Object
     * @param vCtx Velocity Context
     */
    public String process(SessionManager sessionManager, 
                          HttpServletRequest req, 
                          Context vCtx )
    {
        try
        {
            // Both statuses are keyed by the template name, not by a separate step name.
            sessionManager.setMajorStepStatus(TEMPLATE, 1);
            sessionManager.setSubstepStatus(TEMPLATE, 1);
            sessionManager.save();
        }
        catch (Exception e)
        {
            sessionManager.getLogger().error(this, e.getMessage());
        }        
        sessionManager.setBackEnabled(true);
        sessionManager.setContinueEnabled(true);
        
        vCtx.put("StrMgr", sessionManager.getStringFactory());
        vCtx.put("ErrMgr", sessionManager.getErrorFactory());
        vCtx.put("SessMgr", sessionManager);
        return sessionManager.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
