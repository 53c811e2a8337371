package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Error page for the NTP steps. Only Back is offered, so the user cannot continue past the
 * failure.
 */
public class NtpError implements PageViewInterface {
	public static final String TEMPLATE = "genericError";

	public String process(SessionManager sessMgr, HttpServletRequest req,
			Context vCtx) {
		// allow back
		sessMgr.setBackEnabled(true);
		// back-only for this error page so user can't continue processing
		sessMgr.setContinueEnabled(false);

		// setup output factories
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		// The genericError template reads these three context names.
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		// render output via the template
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	} // end of process

} // end of class
