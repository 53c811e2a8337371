/*
 * Renders the login id and password entry page with the step display off and navigation, Back and
 * Continue on. The session's login.Userid value, which EnterRootPasswordProgress sets from the
 * posted name, is passed to the template as userid.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class EnterRootPasswordNB implements PageViewInterface
{
	public static final String TEMPLATE = "login.EnterRootPasswordNB";
	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
		sessMgr.setStepsActive(false);
		sessMgr.setNavEnabled(true);
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);
        
        vCtx.put("userid",sessMgr.getAttribute("login.Userid"));
        
        // Add all the objects to the velocity context  
        vCtx.put("SessMgr", sessMgr);
		vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
                
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
