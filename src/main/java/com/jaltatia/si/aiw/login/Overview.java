/*
 * Renders the login overview page with step tracking off, navigation and Continue on and Back off.
 * It tells the template through the LaptopUsed value whether the request came from one fixed
 * client address.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class Overview implements PageViewInterface
{
    public static final String TEMPLATE = "login.Overview";
    private static final String LAPTOP_USED = "LaptopUsed"; 
    
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        String laptopLogin;

        sessMgr.setStepsActive(false);
        sessMgr.setNavEnabled(true);
        sessMgr.setBackEnabled(false);
        sessMgr.setContinueEnabled(true);

              
        // Any other address yields "No" and is logged at error level; OverviewProgress repeats the
        // same comparison, so both must change together.
        if (! req.getRemoteAddr().equals("203.0.113.5"))
        {
           sessMgr.getLogger().error(this, "NOT LAPTOP remoteHostIP:"+req.getRemoteAddr());
           laptopLogin = "No";
        }
        else
        {
           laptopLogin = "Yes";
        }
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr",sessMgr);
        vCtx.put(LAPTOP_USED, laptopLogin);

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
