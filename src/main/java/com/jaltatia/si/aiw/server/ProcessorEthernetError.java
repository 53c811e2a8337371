/*
 * Renders the shared generic error template for the processor ethernet step. Back is enabled and
 * continue disabled before the string, error and session managers are placed in the context for
 * the template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class ProcessorEthernetError implements PageViewInterface {
	public static final String TEMPLATE = "genericError";

	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
		sessMgr.setBackEnabled(true);		// Back enabled
		sessMgr.setContinueEnabled(false); 	// Continue disabled
		
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);
		
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
