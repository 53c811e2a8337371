/*
 * Renders the whole page: it puts the session manager into the Velocity context as "SessMgr" and
 * returns the template name built from "frame".
 */
package com.jaltatia.si.aiw.infrastructure;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * This class gets called to render the whole page
 *
 */
public class WholePageView implements PageViewInterface {


    public WholePageView() {
    }

    public String process(SessionManager sessMgr, HttpServletRequest req,
                Context vCtx) {
        vCtx.put("SessMgr",sessMgr);
        return sessMgr.getTemplateFactory().getTemplate("frame");
    }
}
