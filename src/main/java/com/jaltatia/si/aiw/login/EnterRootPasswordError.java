/*
 * Error page for root password entry: it enables navigation and Back, disables Continue and
 * returns the shared genericError template with the string, error and session managers in the
 * Velocity context.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class EnterRootPasswordError implements PageViewInterface 
{
	public static final String TEMPLATE = "genericError";

    public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
    {
		sessMgr.setNavEnabled(true);
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(false);
		
		// Add all the objects to the velocity context 
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
