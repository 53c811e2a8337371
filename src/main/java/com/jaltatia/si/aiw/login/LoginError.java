package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Provides a general error handling process that is displayed when an
 * exception occurs just after login, before the AIW main page is displayed.
 *
 */
public class LoginError implements PageViewInterface{
    public static final String TEMPLATE = "genericError";


    /**
     * Access specifier to define "process" procedure.
     *
     * Description: Primary entry point.
     *
     * @param     sessMgr
     * @param     req
     * @param     vCtx
     *
     * @return    String
     */
    public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ){

        // Navigation and Back stay enabled, Continue is disabled.
        sessMgr.setNavEnabled( true );
        sessMgr.setBackEnabled( true );
        sessMgr.setContinueEnabled( false );

        vCtx.put("StrMgr",  sessMgr.getStringFactory());
        vCtx.put("ErrMgr",  sessMgr.getErrorFactory());
        vCtx.put("SessMgr",   sessMgr); // For display of controls this form.

        return (  sessMgr.getTemplateFactory().getTemplate(TEMPLATE));
    }
}
