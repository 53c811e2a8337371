/*
 * Shows the shared generic error template for the NTP details step with Back enabled and Continue
 * disabled, putting the same string, error and session managers in the context as the other pages.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class NtpDetailsError implements PageViewInterface {

	/* Description: Error page shown for the Ntp Details step. */

	public static final String TEMPLATE = "genericError";

	public String process(SessionManager sessMgr,
                          HttpServletRequest req, Context vCtx) {
    
	   sessMgr.setBackEnabled(true);
	   // Continue is turned off here, unlike on the other NTP pages.
	   sessMgr.setContinueEnabled(false);
    
	   vCtx.put("StrMgr", sessMgr.getStringFactory());
	   vCtx.put("ErrMgr", sessMgr.getErrorFactory());
	   vCtx.put("SessMgr", sessMgr);
    
	   return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);    
	}

}
