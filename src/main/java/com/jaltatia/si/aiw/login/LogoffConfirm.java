package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Displays the exit confirmation form.
 *
 *
 */
public class LogoffConfirm implements PageViewInterface{
  public static final String TEMPLATE = "login.LogoffConfirm";

    public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ) {
        // Are the back or continue buttons allowed from the Confirm Exit dialog?
        sessMgr.setNavEnabled(false);

        vCtx.put("SessMgr",   sessMgr); // For normal rendering of this form
        return (  sessMgr.getTemplateFactory().getTemplate(TEMPLATE));
    }
}
