/*
 * Page for a user who is already logged in: it enables Back and Continue, puts the string, error
 * and session managers into the Velocity context and returns what the template factory gives for
 * TEMPLATE.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class AlreadyLoggedIn implements PageViewInterface
{
	public static final String TEMPLATE = "login.AlreadyLoggedIn";

	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);

        // Add all the objects to the velocity context 
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        
		// The key is a dotted page name that the template factory resolves, so it must match a
		// template the factory knows.
		return sessMgr.getTemplateFactory( ).getTemplate(TEMPLATE);
	}
}
