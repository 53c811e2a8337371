package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Processes the Server Duplication choice.
 */

public class SrvDupProgress extends ProgressBase implements PageViewInterface {

    /** Server duplication */
    private static final String K_TITLE = "Server.SrvDup.StatusTitle";

    /** Processing Input */
    private static final String K_PROC_INPUT = "Server.Common.ProcInput";

    /** Processing Successful */
    private static final String K_PROC_SUCC = "Server.Common.ProcSucc";

    /**
     * Checks Server Duplication post parameters and proceeds to the next page
     * 
     * @param sessMgr
     *            The current session manager
     * @param req
     *            The current http request
     * @param vCtx
     *            The current velocity context
     * @return Always null; the page redirects to the next or the error page.
     */
    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context vCtx) {

        // The title is set before init so it is already in place when init fails and this returns
        // early.
        setTitle(sessMgr.getStringFactory().get(K_TITLE));

        if (!init(sessMgr, vCtx))
            return null;

        output(sessMgr.getStringFactory().get(K_PROC_INPUT));

        String choice = sessMgr.getPostParameter("choice");
        sessMgr.getLogger().debug(this, "ServerDuplication: " + choice);

        // A missing choice is the only rejected input. Any non-null value, even an empty one, is
        // accepted and stored.
        if (choice == null) {
            sessMgr.getLogger().error(
                    this,
                    "Post Parameters from server.SrvDup\nchoice = " + choice);

            // Records error 22100 and sets substep status 4, then takes route "1" to the error
            // page. A failed save is only logged and does not stop the redirect.
            sessMgr.setLastError(22100);
            try {
                sessMgr.setSubstepStatus("server.SrvDup", 4);
                sessMgr.save();
            } catch (Exception e) {
                sessMgr.getLogger().error(this, e.getMessage());
            }

            redirect("1");
            return null;
        } else {
            // SrvIdentity reads this key on S8720 systems to set its SwDup flag.
            sessMgr.setAttribute("server.SrvDup.choice", choice);
        }

        output(sessMgr.getStringFactory().get(K_PROC_SUCC));
        AiwInstallLogger.log("Server Duplication: " + choice);

        redirect("0");
        return null;

    }

    /**
     * Redirects to the error page
     * 
     * @param sessMgr
     *            The current session manager
     * @param lastErrCode
     *            The error code
     * @param addErrMsg
     *            The error message
     */
    public void redirectError(SessionManager sessMgr, int lastErrCode,
            String addErrMsg) {

        // This is the same error path as a null choice, but with the caller's code. A null message
        // leaves the stored error data untouched.
        sessMgr.setLastError(lastErrCode);
        if (addErrMsg != null)
            sessMgr.setLastErrorData(addErrMsg);

        try {
            sessMgr.setSubstepStatus("server.SrvDup", 4);
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }

        redirect("1");
    }

}
