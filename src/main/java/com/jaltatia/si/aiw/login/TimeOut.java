/*
 * Shows the time-out page: process turns the navigation bar off in the shared session manager and
 * returns the login.TimeOut template from the session's template factory, putting nothing into the
 * Velocity context.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class TimeOut implements PageViewInterface {
    public static final String TEMPLATE = "login.TimeOut";

    /*
     * (non-Javadoc)
     * 
     * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface#process(com.jaltatia.si.aiw.infrastructure.SessionManager,
     *      javax.servlet.http.HttpServletRequest,
     *      org.apache.velocity.context.Context)
     */
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        sessMgr.setNavEnabled(false);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }

}
