/*
 * Shows the finish.SaveFiles page: it marks its major step and sub-step as 1 and, for an upgrade
 * on an S8300, marks the mediaGateway major step as 2. It then saves the session, enables Back and
 * Continue, puts the string and error factories, the session and the download label into the
 * Velocity context, and returns the template.
 */
package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Display page allowing user to navigate to:
 * <ul>
 * <li>previous page</li>
 * <li>next page</li>
 * <li>registration data file download page/process</li>
 * <li>write install log download page/process</li>
 * </uL>
 */
public class SaveFiles implements PageViewInterface {
    public static final String TEMPLATE = "finish.SaveFiles";
    public static final String DOWNLOAD = "Save Log File...";
    public static final String PREFIX = "finish.SaveFiles.";
    /**
     * Context key for the download button; DOWNLOAD is the label stored under it.
     */
    public static final String V_DOWNLOAD = "Download";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        try {
            // A failure in any status update or the save is logged and the page is still rendered.
            sessMgr.setMajorStepStatus(TEMPLATE, 1);
            sessMgr.setSubstepStatus(TEMPLATE, 1);
            String role = sessMgr.getAttribute("SERVER_ROLE");
            if (role != null && role.equals("upgrade") && sessMgr.isS8300()) {
                sessMgr.setMajorStepStatus("mediaGateway", 2);
            }
            sessMgr.save();
        }catch (Exception e) {
           sessMgr.getLogger().error(this, e.getMessage());
        }

        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        vCtx.put(V_DOWNLOAD, DOWNLOAD);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
