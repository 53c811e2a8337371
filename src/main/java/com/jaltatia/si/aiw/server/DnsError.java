/*
 * Renders the shared generic error template for the DNS step, with Back enabled, Continue
 * disabled, and the string, error and session managers placed in the Velocity context for the
 * template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class DnsError extends ProgressBase implements PageViewInterface, ServerConstants {

	public static final String TEMPLATE = "genericError";
	
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {

		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(false);
		
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
 		vCtx.put("SessMgr", sessMgr);
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
