/*
 * Handles the submit of the Verify page: it sends one "Submit | Continue" syslog record as a
 * success and marks the Verify major step as 2 unless the gateway is a G350. It then saves the
 * session and redirects to "0" for a G250-type gateway or "1" otherwise.
 */
package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Progress page for the gateway verification step; redirects depending
 * on the gateway type.
 */
public class VerifyProgress extends ProgressBase implements PageViewInterface {
    private static final String TITLE = "Verify Gateway";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
        setTitle(TITLE);

        final String PageTitle = "Finish Up - Verify Gateway";
        AiwSyslog syslog = new AiwSyslog();
        String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
        StringBuffer entireLog = new StringBuffer("");
        String tmpStr = null;

        entireLog.append(logLine);

        AiwSyslog.setPageTitle(logLine);

        // An init failure returns before any syslog record is sent or status saved.
        if (!init(sessMgr, vCtx))
            return null;

        output("Done verifying gateway");

        tmpStr = " | Submit | Continue";
        entireLog.append("\n" + logLine).append(tmpStr);

        syslog.sendToSyslog(entireLog, "s");
        syslog = null;
        entireLog = null;

        try {
            // For a G350 the major step keeps its earlier status; the session is still saved.
            if (!sessMgr.isG350()) {
                sessMgr.setMajorStepStatus(Verify.TEMPLATE, 2);
            }
            sessMgr.save();
        }catch (Exception e) {
           sessMgr.getLogger().error(this, e.getMessage());
        }

        // The branch depends only on the gateway type, not on the outcome of the save above.
        if (sessMgr.isG250Type()) {
            redirect("0");
        } else {
            redirect("1");
        }
        return null;
    }
}
