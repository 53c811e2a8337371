/*
 * Shows the auto-discovery page. It first marks the login.AutoDiscovery step and substep with
 * status 1, turns on the step display and saves the session, then enables Back and Continue and
 * returns the template.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class AutoDiscovery implements PageViewInterface
{
	public static final String TEMPLATE = "login.AutoDiscovery";

	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
		// If setting or saving the status throws, the error is only logged and the page still
		// renders with the steps possibly unsaved.
		try
		{
			sessMgr.setMajorStepStatus("login.AutoDiscovery", 1);
            sessMgr.setSubstepStatus("login.AutoDiscovery", 1);
			sessMgr.setStepsActive(true);
			sessMgr.save();
		}
		catch( Exception e )
		{
			sessMgr.getLogger().error(this, "Failed to set substep status");
		}
		
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);
		
		// Add all the objects to the velocity context 
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
