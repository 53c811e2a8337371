/*
 * Renders the login.NvramInit page. It marks this page's major step and substep with status 1,
 * turns step tracking on and saves the session. It then enables Back and Continue and exposes the
 * string, error and session helpers to Velocity before returning the template.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class NvramInit implements PageViewInterface
{
    public static final String TEMPLATE = "login.NvramInit";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        // Set major & sub step status
        try 
        {
            sessMgr.setMajorStepStatus(TEMPLATE, 1);         
            sessMgr.setSubstepStatus(TEMPLATE, 1);
            sessMgr.setStepsActive(true);

            // The save runs only if all three setters succeed; any exception skips it and is only
            // logged, so the page still renders.
            sessMgr.save();
        }
        catch (Exception e)
        {
            sessMgr.getLogger().error(this, "Failed to set substep status");
        }

        // Enable Back & Continue buttons
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

		// Load these utility classes for the template
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr",sessMgr);
			
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
