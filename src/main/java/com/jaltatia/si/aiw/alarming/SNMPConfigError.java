/*
 * Renders the generic error page for the SNMP configuration step with Back enabled and Continue
 * disabled. It gives the template the string, error and session helpers under their usual names.
 */
package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * This class defines the following Web Page:
 * "Generic Error" -- View SNMPConfigError
 */
public class SNMPConfigError implements PageViewInterface {

    //--- Class Constants -----------------------------------------------

    public static final String TEMPLATE = "genericError";

    //--- External Methods ----------------------------------------------

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        sessMgr.setBackEnabled(true);
        // Continue is off here, unlike OSSLoadError, so the user can only go back from this page.
        sessMgr.setContinueEnabled(false);

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        return (sessMgr.getTemplateFactory().getTemplate(TEMPLATE));
    }
}
