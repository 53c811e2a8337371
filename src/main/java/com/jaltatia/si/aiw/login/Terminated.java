package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Presents the terminated page
 */
public class Terminated implements PageViewInterface {
	// Name of velocity template used to render page
	public static final String TEMPLATE = "login.Terminated";

	/**
	 * process method compiles all page information and queries and presents the
	 * view(velocity template)
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req,
			Context vCtx) {
		// Both buttons stay enabled. Unlike the confirmation page, the step list state is not
		// changed here.
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);

		// Velocity exposes each key as a template variable of the same name, so these keys must
		// match the template.
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		// select appropriate template and return to caller
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
