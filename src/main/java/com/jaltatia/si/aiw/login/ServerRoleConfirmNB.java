package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Presents the server role confirmation page
 */
public class ServerRoleConfirmNB implements PageViewInterface {
	// Name of velocity template used to render page
	public static final String TEMPLATE = "login.ServerRoleConfirmNB";

	/**
	 * process method compiles all page information and queries and presents the
	 * view(velocity template)
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req,
			Context vCtx) {
		// Back, Continue and the step list are all enabled here. The error and terminated pages do
		// not change the step list.
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);
		sessMgr.setStepsActive(true);

		// Velocity exposes each key as a template variable of the same name, so these keys must
		// match what the template references.
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		// select appropriate template and return to caller
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
