/*
 * Renders the shared genericError template for a failure on the login.NvramInit page, with Back
 * enabled and Continue disabled so the user can only go back, and exposes the same three helpers
 * the normal page uses.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class NvramInitError implements PageViewInterface
{
    public static final String TEMPLATE = "genericError";


    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);

		// Load these utility classes for the template
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr",sessMgr);

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
