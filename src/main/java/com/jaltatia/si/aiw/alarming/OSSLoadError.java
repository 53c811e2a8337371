/*
 * Renders the generic error page after the OSS settings fail to load, with both Back and Continue
 * left enabled. If the OSS configuration page is on top of the workflow stack, it is removed
 * first.
 */
package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.infrastructure.WorkFlow;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * This class defines the following Web Page:
 * "Generic Error" -- View OSSLoadError
 */
public class OSSLoadError implements PageViewInterface {
    //--- Class Constants -----------------------------------------------

    public static final String TEMPLATE = "genericError";

    //--- External Methods ----------------------------------------------

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

        WorkFlow workflowMgr = sessMgr.getWorkFlowMgr();
        if (workflowMgr == null) {
            sessMgr.getLogger().error(this, "SessionManager.getWorkFlowMgr() Returned NULL!");
        } else {
            // Only an "alarming.OSSConfig" entry on top is popped; any other top entry is left in
            // place.
            String stackTop = workflowMgr.peekStack();
            if (stackTop.equals("alarming.OSSConfig")) {
                workflowMgr.popStack();
            }
        }

        // The template reads these three helpers by these exact names.
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        return (sessMgr.getTemplateFactory().getTemplate(TEMPLATE));
    }
}
