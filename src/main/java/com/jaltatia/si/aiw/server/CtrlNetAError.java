package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * A Generic Error Page
 *
 * @see PageViewInterface
 */
public class CtrlNetAError implements PageViewInterface
{
	// Constants
	public static final String TEMPLATE = "genericError";

	/**
	 * Set flags and call template.
	 *
	 * @see PageViewInterface#process(SessionManager, HttpServletRequest, Context)
	 */
	public String process (
		SessionManager sessMgr, 
		HttpServletRequest req,
		Context vCtx)
	{
		// Allow for back button
		sessMgr.setBackEnabled(true);
		// Continue is off, so the user can only go back from the generic error page.
		sessMgr.setContinueEnabled(false);
		
		// Set string and error factories
		vCtx.put ("StrMgr", sessMgr.getStringFactory());
		// The template expects the same context keys as the other pages.
		vCtx.put ("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put ("SessMgr", sessMgr);
		
		// return template
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
