/*
 * Shows the shared "genericError" page when server configuration selection fails. It enables Back,
 * disables Continue, and gives the Velocity context the string, error and session managers before
 * returning the template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Controls generic error page.
 */
public class SelectConfigError implements PageViewInterface
{
	public static final String TEMPLATE = "genericError";
	
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{
		sessMgr.setBackEnabled(true);
		// Continue is off, so Back is the only way forward from this error.
		sessMgr.setContinueEnabled(false);
		
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		return sessMgr.getTemplateFactory().getTemplate(SelectConfigError.TEMPLATE);
	}
}
