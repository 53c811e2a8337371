/*
 * Renders the shared genericError template after an overview failure, with navigation and Back
 * enabled and Continue disabled, and the string, error and session helpers placed in the Velocity
 * context.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class OverviewError implements PageViewInterface
{
    public static final String TEMPLATE = "genericError";


    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {

        sessMgr.setNavEnabled(true);
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);

		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr",sessMgr);

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
