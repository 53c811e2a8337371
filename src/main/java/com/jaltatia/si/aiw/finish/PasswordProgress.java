/*
 * Handles the submit of the authentication (password) file step: it records the page's actions in
 * a syslog buffer, gets a server interface from the session's factory and, if the request asks for
 * an install, parses the multipart upload and then asks the server to load the password file up to
 * three times. The numeric reply picks the redirect: "1" on errors, "3" when the file loaded but
 * no login is in the SUSERS group, and on success "2" for an upgrade role or "0" otherwise. When
 * no install is requested, the step passes only if the session already records the file as
 * installed. installPassword reads the server field that process sets, so it can only run after
 * that assignment.
 */
package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.MultipartParser;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class PasswordProgress extends ProgressBase implements PageViewInterface {
    /**
     * Starts false and is set true only in process, when installPswd is "yes"; it selects the
     * upload-and-install branch.
     */
    private boolean installPswdRequired = false;
    private ServerInterface server;
    /**
     * Written to the install log on success; installPassword appends a completion line to it each
     * time the server replies "0".
     */
    private String installMsg = "Password File Installation:";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {

        setTitle("Security Files Installation Status");

        final String PageTitle = "Finish Up - Authentication File...";
        String fileName = null;
        AiwSyslog syslog = new AiwSyslog();
        // Every entry added to entireLog starts on a new line that repeats this prefix.
        String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
        StringBuffer entireLog = new StringBuffer("");
        String tmpStr = null;

        entireLog.append(logLine);

        AiwSyslog.setPageTitle(logLine);

        tmpStr = " | Auth File | checked";
        entireLog.append("\n" + logLine).append(tmpStr);

        // If init from ProgressBase reports false, no template is returned and nothing else runs.
        if (!init(sessMgr, vCtx))
            return null;

        output("Preparing to install authentication file...");

        try {
            // Any failure to create the interface records SERVER_INTERFACE_ERROR and sends the
            // user to "1" before the request parameters are read.
            server = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
        } catch (Exception e) {
            sessMgr.setLastError(SERVER_INTERFACE_ERROR);
            redirect("1");
            return null;
        }

        String tmp = req.getParameter("installPswd");

        if (tmp.equals("yes")) {
            installPswdRequired = true;
            String passwdFile = null;
            // Only the last backslash-separated token is kept, for the log line:
            // "C:\files\auth.pwd" splits into C:, files and auth.pwd, so auth.pwd is logged; with
            // no tokens passwdFile stays null.
            StringTokenizer tokenizer = new StringTokenizer(req.getParameter("filePathName"), "\\");
            int numTokens = tokenizer.countTokens();
            for (int i = 0; i < numTokens; i++) {
                passwdFile = tokenizer.nextToken();
            }

            tmpStr = " | Auth File | " + passwdFile;
            entireLog.append("\n" + logLine).append(tmpStr);

            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
        }

        // No install requested and none recorded in the session: error 21014 is set, the syslog is
        // sent as a failure and the user goes to "1".
        if (!sessMgr.isPasswordFileInstalled() && !installPswdRequired) {
            sessMgr.setLastError(21014);
            sessMgr.getLogger().error(this, "Authentication file is not yet installed");
            saveSessMgr(sessMgr);
            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
            syslog.sendToSyslog(entireLog, "f");
            syslog = null;
            entireLog = null;
            redirect("1");
            return null;
        }

        if (installPswdRequired) {
            // upload sets UPLOAD_ERROR itself, so only the log, save and redirect to "1" happen
            // here.
            if (!upload(req, sessMgr)) {
                syslog.sendToSyslog(entireLog, "f");
                syslog = null;
                entireLog = null;
                sessMgr.getLogger().error(this, "Cannot continue because license and/or password files could not be uploaded to the Media Server");
                saveSessMgr(sessMgr);
                redirect("1");
                return null;
            }

            boolean pwdOk = false;
            boolean hasSusersLogin = false;

            int rc;
            // A non-numeric reply or any code other than 0 and 100 moves on to the next of the
            // three attempts; 1 is retried quietly, while other codes also log an ILLEGAL entry.
            for (int jj = 0; jj < 3; jj++) {
                sessMgr.getLogger().debug(this, "Attempting to install password file");
                String pwdResult = installPassword(sessMgr);
                rc = -1;
                try {
                    rc = Integer.parseInt(pwdResult);
                } catch (NumberFormatException anNFE) {
                    sessMgr.getLogger().debug(this, "Failed to install password file.  NFE:loadpwd() returned '" + pwdResult + "'.");
                    continue;
                }
                // Only 0 marks the file as installed in the session; 100 leaves that flag unset.
                if (rc == 0) {
                    sessMgr.setPasswordFileInstalled(true);
                    saveSessMgr(sessMgr);
                    pwdOk = true;
                    hasSusersLogin = true;
                    break;
                }else if (rc == 100) {
                    // installed, but no login belongs to the SUSERS group
                    pwdOk = true;
                    break;
                }else {
                    if (rc != 1) {
                        sessMgr.getLogger().error(this, ">>>> ILLEGAL Return Code: Failed to install password file.  rc='" + rc + "'. <<<<");
                    }
                }
            }
            // pwdOk false means all three attempts failed, which goes to "1"; pwdOk without a
            // SUSERS login goes to "3"; only a 0 reply reaches the success branch.
            if (!pwdOk) {
                syslog.sendToSyslog(entireLog, "f");
                syslog = null;
                entireLog = null;
                sessMgr.getLogger().error(this, "Installation of password file failed.");
                saveSessMgr(sessMgr);
                redirect("1");
            } else if (!hasSusersLogin) {
                syslog.sendToSyslog(entireLog, "f");
                syslog = null;
                entireLog = null;
                sessMgr.getLogger().error(this, "No Login exists as member of SUSERS group.");
                saveSessMgr(sessMgr);
                redirect("3");
            } else {
                AiwInstallLogger.log(installMsg);
                syslog.sendToSyslog(entireLog, "s");
                syslog = null;
                entireLog = null;
                // Sub-step status 2 is written before the session save that follows.
                setPageStatus(sessMgr, 2);
                saveSessMgr(sessMgr);

                String role = sessMgr.getAttribute("SERVER_ROLE");
                if (role != null && role.equals("upgrade")) {
                    redirect("2");
                } else {
                    redirect("0");
                }
            }
            return null;
        }

        // Reached only when no install was requested and the session already records the file as
        // installed; it redirects to "0" without checking the server role.
        syslog.sendToSyslog(entireLog, "s");
        syslog = null;
        entireLog = null;
        setPageStatus(sessMgr, 2);
        redirect("0");
        return null;
    }

    /**
     * Save failures are logged, not thrown, so the caller's redirect still happens.
     */
    private void saveSessMgr(SessionManager sessMgr) {
        try {
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }
    }

    /**
     * Success means the multipart body parsed without an exception; any exception sets
     * UPLOAD_ERROR and returns false.
     */
    private boolean upload(HttpServletRequest req, SessionManager sessMgr) {
        boolean ok = true;
        MultipartParser parser = new MultipartParser();
        Properties params = new Properties();
        String contentType = req.getContentType();
        int contentLength = req.getContentLength();
        try {
            InputStream in = req.getInputStream();
            parser.parse(contentType, contentLength, in, params);
            sessMgr.getLogger().info(this, "File upload completed successfully.");
        } catch (Exception e) {
            sessMgr.setLastError(UPLOAD_ERROR);
            sessMgr.getLogger().error(this, "Upload of license or password file failed.\n" + e.getMessage());
            ok = false;
        }
        return ok;
    }

    /**
     * Returns the trimmed reply of loadPassword for process to parse; "100" records
     * SUSERS_MEMBER_PASSWORD_ERROR, and any reply other than "0" or "100" records PASSWORD_ERROR,
     * each with the reply as error data.
     */
    private String installPassword(SessionManager sessMgr) {

        String result = "";

        output("Installing password file...");

        result = server.loadPassword().trim();

        sleep(1);

        sessMgr.getLogger().info(this, "loadPassword returned string '" + result + "'.");
        if (result.equals("0")) {
            output("Installation complete!");
            sleep(1);
            sessMgr.getLogger().info(this, "Installation complete!");
            installMsg += "\n\tInstallation complete!";
        } else if (result.equals("100")) {
            sessMgr.setLastError(SUSERS_MEMBER_PASSWORD_ERROR);
            sessMgr.setLastErrorData(result);
            sessMgr.getLogger().error(this, "No Login exists as member of SUSERS group.\n" + result);
        } else {
            sessMgr.setLastError(PASSWORD_ERROR);
            sessMgr.setLastErrorData(result);
            sessMgr.getLogger().error(this, "Installation of password file failed.\n" + result);
        }

        return result;
    }

    /**
     * Writes the status to the "finish.Password" sub-step; a failure is only logged.
     */
    private void setPageStatus(SessionManager sessMgr, int status) {
        try {
            sessMgr.setSubstepStatus("finish.Password", status);
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }
    }
}
