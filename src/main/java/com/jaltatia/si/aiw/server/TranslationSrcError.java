package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Handles an error raised while collecting translation source data from the installer
 *
 * Displays the generic error page with only the Back button enabled.
 */

public class TranslationSrcError extends ProgressBase
	implements PageViewInterface, ServerConstants {

	// Name of the Velocity template to display
	public static final String TEMPLATE = "genericError";

	/**
	 * Processes the data that was entered on the corresponding HTML page.
	 *
	 * @param  sessMgr the SessionManager for this install session.
	 * @param  req     the HTTPServletRequest.
	 * @param  vCtx    the Velocity Context to pass back to the calling
	 *                 servlet, to include on the subsequent HTML page.
	 * @return  the String source code for the HTML page.
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
		

		// Only Back is enabled, so the installer can return to the translation source page.
		sessMgr.setBackEnabled(true);

		// Continue is not allowed. We already know there is a problem.
		sessMgr.setContinueEnabled(false);

		// Factories and session manager are exposed to the shared genericError template.
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);

	} // process


} // TranslationSrcError
