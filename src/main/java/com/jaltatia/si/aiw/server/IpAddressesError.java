/*
 * Shows the generic error template for the IP address step, with Back enabled and Continue
 * disabled, so the user can only go back and correct the input.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

//==============================================================================
//
//  IpAddressesError handler.
//
//==============================================================================
//
public class IpAddressesError implements PageViewInterface
{

    /**
     * The template name.
     */
    public static final String TEMPLATE = "genericError";

    /**
     * IpAddressesError page.
     *
     * @param  sessMgr a handle to the session manager
     * @return the template to be processed
     */
    public String
    process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);
        // The template gets the string, error and session objects under the same keys the IP
        // address page uses.
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
