/*
 * Error page for the import step: it enables Back, disables Continue and returns the shared
 * genericError template with the string, error and session managers in the context, leaving the
 * navigation setting as it was.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class ImportEpwError implements PageViewInterface
{
	public static final String TEMPLATE = "genericError";

	public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx )
	{
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(false);

		// Add all the objects to the velocity context
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
		
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
