/*
 * Renders the genericError template with back enabled and continue disabled. It puts the string
 * factory, error factory and session manager into the Velocity context so the template can show
 * the last error.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class InstallError implements PageViewInterface {

    public static final String TEMPLATE = "genericError";

    public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ){

        // set enable back button
        sessMgr.setBackEnabled(true);

        // set disabled continue button
        sessMgr.setContinueEnabled(false);


        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }

}
