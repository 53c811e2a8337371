package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Collects translation source data from the installer
 *
 * 1. Records which substep the installer is in.
 * 2. Returns the previously selected translation source choice
 *    for display to the user.
 */

public class TranslationSrc implements
		PageViewInterface, ServerConstants {
	
	// Name of the Velocity template to display
	public static final String TEMPLATE = "server.TranslationSrc";

	public static final String SERVER_XLN_SRC_CHOICE = "choice";

	/**
   * Processes the data that was entered on the corresponding HTML page.
   *
   * @param  sessMgr the SessionManager for this install session.
   * @param  req     the HTTPServletRequest.
   * @param  vCtx    the Velocity Context to pass back to the calling
   *                 servlet, to include on the subsequent HTML page.
   * @return  the String source code for the HTML page.
   */

	public String process(SessionManager sessMgr,
			HttpServletRequest req, Context vCtx) {

		try {
			// Marks this step as in progress and clears any earlier Trunk.allTrunkStatus. Errors
			// are only logged and the page still renders.
			sessMgr.setMajorStepStatus("server.TranslationSrc", 1);
			sessMgr.setSubstepStatus("server.TranslationSrc", 1);
			// Reset any previous Trunk.allTrunkStatus.
			sessMgr.removeAttribute("Trunk.allTrunkStatus"); 
			sessMgr.setGroup("NONE");
			sessMgr.save();
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}

		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);

		// The session attribute key is the literal text "SERVER_XLN_SRC_CHOICE", not the
		// constant's value "choice".
		String CHOICE = sessMgr.getAttribute("SERVER_XLN_SRC_CHOICE");
			
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);
		// With no stored choice the template receives the string "null" rather than a missing
		// value.
		if (CHOICE == null) {
			vCtx.put(SERVER_XLN_SRC_CHOICE, "null");
		} else {
			vCtx.put(SERVER_XLN_SRC_CHOICE, CHOICE);
		}

		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);

	} // process

} // TranslationSrc.java
