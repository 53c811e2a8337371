package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Presents the generic error page for the server role selection
 */
public class ServerRoleError implements PageViewInterface {
	// Name of velocity template used to render page
	public static final String TEMPLATE = "genericError";

	/**
	 * process method compiles all page information and queries and presents the
	 * view(velocity template)
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req,
			Context vCtx) {
		sessMgr.setBackEnabled(true);
		// Continue is disabled, so Back is the only way off this error page.
		sessMgr.setContinueEnabled(false);

		// pass string, error and session managers to velocity engine
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		// Velocity exposes each key as a template variable of the same name, so renaming a key
		// breaks the template's references to it.
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		// select appropriate template and return to caller
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
