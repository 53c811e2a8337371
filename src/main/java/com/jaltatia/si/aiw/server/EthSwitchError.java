/*
 * Renders the generic error template after a failed ethernet switch step, with Back enabled and
 * Continue disabled, and exposes the string factory, the error factory and the session to the
 * template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * An error controller for setting ethernet switch data.
 */

public class EthSwitchError implements PageViewInterface
{    
    public static final String TEMPLATE = "genericError";

    /**
     * {@inheritDoc}
     */
    @Override
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        sessMgr.setBackEnabled(true);
        // With Continue disabled, Back is the only way forward from this page.
        sessMgr.setContinueEnabled(false);

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
