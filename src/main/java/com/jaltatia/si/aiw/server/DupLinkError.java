/*
 * Renders the shared generic error template for the duplication-link step, enabling Back,
 * disabling Continue and exposing the string, error and session managers to the template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class DupLinkError implements PageViewInterface {

    public static final String TEMPLATE = "genericError";

    /**
     * duplink error page logic
     */
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
	// enable the back button, disable continue
	sessMgr.setBackEnabled(true);
	sessMgr.setContinueEnabled(false);

	vCtx.put("StrMgr", sessMgr.getStringFactory());
	vCtx.put("ErrMgr", sessMgr.getErrorFactory());
	vCtx.put("SessMgr", sessMgr);
	return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }

}
