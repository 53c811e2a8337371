/*
 * Renders the SNMP read-only community string entry page with the step display off and navigation,
 * Back and Continue on. Unlike the password entry page it passes no user id, only the session,
 * string and error managers.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class EnterSnmpStringNB implements PageViewInterface
{
	public static final String	TEMPLATE = "login.EnterSnmpStringNB";
	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
		sessMgr.setStepsActive(false);
        sessMgr.setNavEnabled(true);
		sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

        // Add all the objects to the velocity context 
        vCtx.put("SessMgr", sessMgr);
		vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());        
        
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}

}
