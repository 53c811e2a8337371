package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Marks this substep as 1, turns on the steps display and saves. It then renders with Back and
 * Continue enabled and passes the login user id to the template as "userid".
 */
public class G350RootPassword implements PageViewInterface
{
    // Template Constants
    public static final String TEMPLATE = "finish.G350RootPassword";
    
    private String pswdInstalled = "";
    private String checkPswd = "";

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
        // A failed save is only logged; the page still renders.
        try 
        {
            sessMgr.setSubstepStatus(TEMPLATE, 1);
            sessMgr.setStepsActive(true);
            sessMgr.save();
        }
        catch (Exception e)
        {
            sessMgr.getLogger().error(this, "Failed to set substep status");
        }
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);
        
        // Pass the userid to the vm
        vCtx.put("userid", sessMgr.getAttribute("login.Userid"));
        
        // Manages Strings of this application
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        // Manages Errors in this application
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        // Manages Session variables in this application
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
