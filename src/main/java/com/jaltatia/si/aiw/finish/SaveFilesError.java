/*
 * Renders the genericError template with Back enabled and Continue disabled, so the user can only
 * return, and puts the string and error factories and the session into the context.
 */
package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Display error page allowing user to navigate back to the previous page.
 */
public class SaveFilesError implements PageViewInterface {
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
