package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * The Error screen for Control Network B
 */
public class CtrlNetBError implements PageViewInterface {
	// Template to be parsed
	public static final String TEMPLATE = "genericError";

	/**
	 * Process the screen
	 * 
	 * @param sessMgr reference to SessionManager
	 * @param req reference to HttpServletRequest
	 * @param vCtx reference to Velocity Context
	 * 
	 * @return string storing the template name parsed
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req,
			Context vCtx) {
		// Continue is disabled, so Back is the only way out of this error page.
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(false);

		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
