/*
 * Renders the generic error template for this step, disabling continue so the user can only go
 * back. The string, error and session managers are placed in the context for the template's use.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class ResetXlnError implements PageViewInterface {

	public static final String TEMPLATE = "genericError";
	
	public String process (SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
		
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(false);
		
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        
        vCtx.put("SessMgr", sessMgr);

		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
		
	}

	
}
