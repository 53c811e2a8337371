/*
 * Builds the shared "genericError" page for an RMB failure: Back is enabled and Continue disabled,
 * the string, error and session managers go into the Velocity context, and the template name is
 * returned.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Controls generic error page.
 */
public class RmbError implements PageViewInterface
{
	public static final String TEMPLATE = "genericError";
	
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{
		sessMgr.setBackEnabled(true);
		// With Continue off, going back is the only way the user can leave this page.
		sessMgr.setContinueEnabled(false);
		
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		return sessMgr.getTemplateFactory().getTemplate(RmbError.TEMPLATE);
	}
}
