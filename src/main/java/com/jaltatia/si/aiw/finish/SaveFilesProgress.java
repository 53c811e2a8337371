package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.context.Context;

/**
 * Handles the buttons of the finish.SaveFiles page: downloads the
 * registration data file or the install log, or continues when no
 * download was requested.
 */
public class SaveFilesProgress extends ProgressBase implements PageViewInterface {
    private static final String TITLE_1 = "File Download Status";
    private static final String TITLE_2 = "Save Files Status";
    private static final String STATUS = "Processing...";
    private static final String SUMMARY = "install.log";
    private static final String BUTTON1 = "button1";
    private static final String BUTTON2 = "button2";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {

        String button1 = sessMgr.getPostParameter(BUTTON1);
        String button2 = sessMgr.getPostParameter(BUTTON2);

        final String PageTitle = "Finish Up - Save Log File...";
        AiwSyslog syslog = new AiwSyslog();
        String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
        StringBuffer entireLog = new StringBuffer("");
        String tmpStr = null;
        int saveBtn = 0;

        entireLog.append(logLine);

        AiwSyslog.setPageTitle(logLine);

        // Neither button was posted, so this is a plain Continue and the substep is set to status
        // 2.
        if (button1 == null && button2 == null) {

            setTitle(TITLE_2);
            if (!init(sessMgr, vCtx))
                return null;
            output(STATUS);

            try {
                sessMgr.setSubstepStatus(SaveFiles.TEMPLATE, 2);
                sessMgr.save();
            } catch (Exception e) {
                sessMgr.getLogger().error(this, e.getMessage());
            }

        } else {
            setTitle(TITLE_1);

            boolean success = false;
            String pathname = "";
            String filename = "";

            // If both buttons are posted, button1 (registration file) takes precedence.
            if (button1 != null) {
                pathname = sessMgr.getDataPath();
                filename = "registration.xml";
            } else if (button2 != null) {
                tmpStr = " | Submit | Save Log File";
                entireLog.append("\n" + logLine).append(tmpStr);
                saveBtn = 1;
                pathname = sessMgr.getLogPath();
                filename = SUMMARY;
            }
            // The whole file is read before any header is written. A missing or unreadable file
            // therefore leads to error 26003 and redirect "2" rather than an attachment.
            success = testFile(pathname, filename, sessMgr);

            if (success == false) {
                if (!init(sessMgr, vCtx))
                    return null;
                sessMgr.setLastError(26003);
                syslog.sendToSyslog(entireLog, "f");
                syslog = null;
                entireLog = null;
                redirect("2");
                return null;
            }
            // After the transfer, the current page is set back to SaveFiles and one entry is
            // popped from the workflow stack.
            fileTransfer(pathname, filename, sessMgr, vCtx);
            sessMgr.setCurrentPage(SaveFiles.TEMPLATE);
            sessMgr.getWorkFlowMgr().popStack();
        }

        // The registration download and the plain Continue both log as "Continue"; only the
        // log-file button logs "Save Log File".
        if (saveBtn == 0) {
            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
        }

        syslog.sendToSyslog(entireLog, "s");
        syslog = null;
        entireLog = null;
        // After a download the response was the file; the user stays on SaveFiles.
        if (button1 != null || button2 != null)
            return null;
        // Redirect "1" shows the EWL warning; "0" continues normally.
        if (ewlWarningNeeded(sessMgr)) {
            redirect("1");
        } else {
            redirect("0");
        }
        return null;
    }

    /**
     * Checks that the file exists and can be read to the end.
     *
     * @param pathname directory of the file
     * @param filename name of the file
     * @param sessMgr  session manager instance
     * @return true if the file could be read
     */
    public boolean testFile(String pathname, String filename, SessionManager sessMgr) {
        // The pathname is joined directly to the filename, so it has to end with a separator.
        String src = pathname + filename;
        File input = new File(src);
        try (BufferedReader in = new BufferedReader(new FileReader(input))) {
            // The content is thrown away; reading to the end only proves the file is readable.
            while (in.readLine() != null) {
                // do nothing
            }
            return true;
        } catch (FileNotFoundException e) {
            sessMgr.getLogger().error(this, e.getMessage());
            return false;
        } catch (IOException e) {
            sessMgr.getLogger().error(this, e.getMessage());
            return false;
        }
    }

    /**
     * Sends the file to the browser as an attachment, line by line.
     *
     * @param pathname directory of the file
     * @param filename name of the file, also used as the attachment name
     * @param sessMgr  session manager instance
     * @param vCtx     context holding the servlet response under "res"
     */
    public void fileTransfer(String pathname, String filename, SessionManager sessMgr, Context vCtx) {
        File input = new File(pathname + filename);
        HttpServletResponse res = (HttpServletResponse)vCtx.get("res");
        // The header must be set before getWriter is called and before any output is written.
        res.setHeader("content-disposition", "attachment; filename=" + filename);
        String temp = null;
        try (BufferedReader in = new BufferedReader(new FileReader(input))) {
            PrintWriter out = res.getWriter();
            while ((temp = in.readLine()) != null) {
                // println ends every line with the platform line separator, whatever the file
                // used.
                out.println(temp);
            }
            out.flush();
            out.close();
        } catch (IOException e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }
    }

    /**
     * Tells whether the EWL allocation file warning has to be shown:
     * feature 265 is enabled but no EWL allocation file is installed.
     *
     * @param sessMgr session manager instance
     */

    private boolean ewlWarningNeeded(SessionManager sessMgr) {

        // Creates a new server interface on every call. Returns true only when feature 265 is
        // enabled and no EWL allocation file is installed.
        ServerInterface svrIf =
            (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
        if (svrIf.isFeatureEnabled(265) == true) {
            if (svrIf.isEwlAllocationFileInstalled()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
