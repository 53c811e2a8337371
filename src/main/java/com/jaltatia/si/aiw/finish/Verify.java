/*
 * Marks the finish.Verify major step and sub-step as 1 and saves the session, logging any failure
 * instead of stopping. It then enables Back and Continue, fills the Velocity context and returns
 * the finish.Verify template.
 */
package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * This page process uses the finish.Verify template as input.
 */
public class Verify implements PageViewInterface {
    public static final String TEMPLATE = "finish.Verify";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        try {
            sessMgr.setMajorStepStatus(TEMPLATE, 1);
            sessMgr.setSubstepStatus(TEMPLATE, 1);
            sessMgr.save();
        }catch (Exception e) {
           sessMgr.getLogger().error(this, e.getMessage());
        }

        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
