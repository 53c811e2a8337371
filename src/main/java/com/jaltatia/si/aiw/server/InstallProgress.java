/*
 * Handles the security-file installation step. It reads which of the license and password files
 * were requested and checks the server's role and state. From there it either stops with an error
 * code, skips installation, or uploads and installs. process drives everything, calling upload and
 * then installLicense; installLicense reads the restartRequired flag, which process clears after
 * its own translation-saving restart. The installLicRequired, installPswdRequired, upgrade,
 * restartRequired and installMsg fields carry state between those calls, and each exit path
 * flushes the collected syslog text once with a failure or success flag.
 */
package com.jaltatia.si.aiw.server;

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

//
//==============================================================================
//
//  InstallProgress handler.
//
//==============================================================================
//
public class InstallProgress extends ProgressBase implements PageViewInterface
{
    /**
     * Set from the installLic and installPswd request parameters; when both stay false, process
     * redirects without parsing the upload at all.
     */
    private boolean installLicRequired = false;
    private boolean installPswdRequired = false;
    /**
     * Set only when the session's SERVER_ROLE is "upgrade"; it exempts the page from the check
     * that a license and password file are already present.
     */
    private boolean upgrade = false; // (default) assume primary server
    /**
     * Cleared by process after it restarts the software itself, so installLicense does not restart
     * it a second time.
     */
    private boolean restartRequired = true; // (default) need restart after license install
    /**
     * Created in process right after init succeeds; installLicense loads the license through it,
     * so it must be set before installLicense runs.
     */
    private ServerInterface server; // to reset media server
    /**
     * Extended by installLicense on each successful install and written to the installation log
     * once the license step succeeds.
     */
    private String installMsg = "License File Installation:"; //For AIW Installation Log

    /**
     * Install Progress page.
     *
     * @param  sessMgr a handle to the session manager
     * @return always null; the page output is written directly
     */
    public String
    process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        setTitle("Security Files Installation Status");
        String PageTitle = "Server - Security Files";

        // Stays null when the LicFile parameter yields no tokens, and the audit line then reads
        // "File | null".
        String fileName = null;
        AiwSyslog syslog = new AiwSyslog(); 
        // Every audit line starts with this prefix; the lines gather in entireLog and go to syslog
        // once, on whichever exit path is taken.
        String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
        StringBuffer entireLog = new StringBuffer("");
        String tmpStr = null;
        entireLog.append(logLine);
        AiwSyslog.setPageTitle(logLine);
        // get the required ServerInterface object
        if (!init(sessMgr, vCtx))
        {
            // Stops without output when the base-class setup fails; nothing is sent to syslog on
            // this path.
            return null;
        }
        // A failure to build the server interface ends the page with error 21005 before any
        // request parameter is read.
        try
        {
            server = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
        }
        catch(Exception e)
        {
            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
            syslog.sendToSyslog(entireLog,"f");
            syslog = null;
            entireLog = null;
    	    sessMgr.setLastError(21005);
            redirect("1");
            return null;
        }
        if ("yes".equals(req.getParameter("installLic")))
        {
            installLicRequired = true;
            sessMgr.setAttribute("installLic", "yes");
            // Keeps only the last backslash-separated piece of the client path: "C:\lic\site.lic"
            // gives tokens "C:", "lic", "site.lic", so fileName becomes "site.lic".
            StringTokenizer tokenizer = new StringTokenizer(req.getParameter("LicFile"),"\\");
            int numTokens = tokenizer.countTokens();
            for(int i = 0; i<numTokens; i++)
            {
                fileName = tokenizer.nextToken();
            }
            tmpStr = " | License File | checked";
            entireLog.append("\n" + logLine).append(tmpStr);
            tmpStr = " | File | " + fileName;
	        entireLog.append("\n" + logLine).append(tmpStr);
        }
        else
        {
            sessMgr.setAttribute("installLic", "no");
        }
        // The null check keeps a missing installPswd parameter from counting as a request.
        if ((req.getParameter("installPswd") != null) && (req.getParameter("installPswd").equals("yes")))
        {
            installPswdRequired = true;
        }
        tmpStr = " | Submit | Continue";
        entireLog.append("\n" + logLine).append(tmpStr);
        // The role only decides whether this is an upgrade; a missing role is logged and treated
        // as "main", which is not an upgrade.
        String role = sessMgr.getAttribute("SERVER_ROLE");
        if (role == null)
        {
        	sessMgr.getLogger().error(this,
            	"No server role found - assuming primary");
            role = "main";
        }
        if (role.equals("upgrade"))
        {
            upgrade = true;
        }
        // make sure the "Previous Dadmin Enabled" attribute is cleared
        sessMgr.removeAttribute("PrevDadminEnabled");
        // On an isS8700 server that is standby or busied, a requested install is refused with
        // error 21015 instead of being performed.
        if ((installLicRequired||installPswdRequired) && sessMgr.isS8700()
            && (server.isStandby() || server.isBusied())
           )
        {
            sessMgr.setLastError(21015);
            sessMgr.getLogger().debug(this, "Security files not required on standby");
            saveSessMgr(sessMgr);
            syslog.sendToSyslog(entireLog,"f");
            syslog = null;
            entireLog = null;
            redirect("1");
            return null;
        }
        // Outside upgrades, the page stops with 21008 when a needed file is neither installed
        // already nor requested now, and the password file only counts when isXlnSrc is true. The
        // check is skipped on an isS8700 server that is standby or busied. For example, a
        // non-S8700 server with no installed license and installLic unchecked fails here.
        if (!upgrade &&
            (
            ((!(sessMgr.isLicenseInstalled())) && (!installLicRequired)) ||
             (((!(sessMgr.isPasswordFileInstalled())) && (!installPswdRequired) && sessMgr.isXlnSrc()))
            )
            && (
                !sessMgr.isS8700() || 
                ((!server.isStandby()) && (!server.isBusied()))
               ) // end if
           )
        {
            sessMgr.setLastError(21008);
            sessMgr.getLogger().error(this, "Cannot continue because either license "
                + "or password file is not yet installed.");
            saveSessMgr(sessMgr);
            syslog.sendToSyslog(entireLog,"f");
            syslog = null;
            entireLog = null;
            redirect("1");
            return null;
        }
        else if (((!sessMgr.isRoleLsp()) && (!sessMgr.isRoleEss())) && server.areTranslationsNull())
        {
            sessMgr.getLogger().debug(this, "restarting and saving trans");
            output("Saving translations because they are null...");
             if (!server.saveTrans())
            {
                sessMgr.setLastError(21006);
                sessMgr.getLogger().debug(this, "Save Translation Failed");
                saveSessMgr(sessMgr);
                syslog.sendToSyslog(entireLog,"f");
                syslog = null;
                entireLog = null;
                redirect("1");
                return null;
            }
            // Waits between saving translations and the restart, and waits longer for the reload
            // before reporting success.
            sleep(20);
            output("Restarting " + sessMgr.getStringFactory().get("Common.SW_NAME") + "...");
            if (!server.restartMv("4"))
            {
                sessMgr.setLastError(21004);
                sessMgr.getLogger().debug(this, "Reset System 4 Failed");
                saveSessMgr(sessMgr);
                syslog.sendToSyslog(entireLog,"f");
                syslog = null;
                entireLog = null;
                redirect("1");
                return null;
            }
            output(sessMgr.getStringFactory().get("Common.SW_NAME") + " will take few minutes to Reload...");
            sleep(120);
            output(sessMgr.getStringFactory().get("Common.SW_NAME") + " restarted");
            sessMgr.getLogger().debug(this, "reStarted software");
            // Tells installLicense that the software has already been restarted on this request.
            restartRequired = false;
        }
        // With nothing requested the page succeeds here, after any translation restart above, and
        // the request body is never parsed.
        if (installLicRequired == false && installPswdRequired == false)
        {
            syslog.sendToSyslog(entireLog,"s");
            syslog = null;
            entireLog = null;
            output("No security file installation requested.");
            redirect("0");
            return null;
        }
        // Upload must succeed before any installation; a failed parse leaves error 21001 set by
        // upload.
        if (!upload(req, sessMgr))
        {
            syslog.sendToSyslog(entireLog,"f");
            syslog = null;
            entireLog = null;
            sessMgr.getLogger().error(this, "Cannot continue because "
                + "license and/or password files could not be uploaded "
                + "to the Media Server");
            saveSessMgr(sessMgr);
            redirect("1");
            return null;
        }
        if (installLicRequired)
        {
            sessMgr.getLogger().debug(this,
                "Invalidating the OSSI connection");
            // The OSSI connection is invalidated before the license is loaded.
            sessMgr.getInterfaceFactory().invalidateOssiConnection();
            boolean licOk = false;
            // attempt to install the license file twice if necessary
            for (int i = 0; i < 2; i++)
            {
                sessMgr.getLogger().debug(this,"Attempting to install license file");
                if (!installLicense(sessMgr))
                {
                    sessMgr.getLogger().debug(this, "Retrying license file install");
                    // The pause only happens between the first and second attempt; a second
                    // failure falls straight through with licOk still false.
                    if (i == 0)
                    {
                        sleep(5);
                    }
                }
                else
                {
                    sessMgr.getLogger().debug(this,
                        "Successfully installed license file");
                    // The session is saved at once so the installed flag persists, even though
                    // this path returns without a redirect.
                    sessMgr.setLicenseInstalled(true);
                    saveSessMgr(sessMgr);
                    licOk = true;
                    break;
                }
            }
            // After two failed attempts, the last error set by installLicense stays in the session
            // for the error page.
            if (!licOk)
            {
                saveSessMgr(sessMgr);
                syslog.sendToSyslog(entireLog,"f");
                syslog = null;
                entireLog = null;
                redirect("1");
                return null;
            }
            // installMsg now also holds the status text appended by installLicense.
            AiwInstallLogger.log(installMsg);
            syslog.sendToSyslog(entireLog,"s");
            syslog = null;
            entireLog = null;
            // follow automatic restart procedure
            String webserverRestartString = "<table><tr><td class='subheaderblue' "
                + "colspan='3'>"
                + "Waiting for web server to restart "
                + "(This may take several minutes)...</td></tr>"
                + "<tr><td class='sup' width='40px'>&nbsp;</td><td class='sup'>"
                + "Part of installing the license involves updating the security "
                + "certificate. This requires a restart of the web server, which "
                + "may cause your web browser to re-authenticate the certificate. "
                + "After the web server has finished resetting you may be prompted "
                + "to accept the new certificate. Once you do so, you can continue using "
                + "the wizard. "
                + "</td><td class='sup' width='50px'>&nbsp;</td></tr></table>"
                + "<script language='JavaScript'>this.scrollBy(0, 100);";
            // The script moves the browser on 45 seconds (1000 * 45 milliseconds) later: to choice
            // 2 when a password file is still to be installed, otherwise to choice 0.
            if (installPswdRequired)
            {
                webserverRestartString += "setTimeout(\""
                    + "document.location='aiw?pageType=choice&choice=2'\", " // only call after 45 seconds
                    + "1000 * 45);";
            }
            else
            {
                webserverRestartString += "setTimeout(\""
                    + "document.location='aiw?pageType=choice&choice=0'\", " // only call after 45 seconds
                    + "1000 * 45);";
            }
            webserverRestartString += "</script>";
            output("Restarting web server...");
            outputString(webserverRestartString);
            return null; // we've already written what we need, the rest of the page
            // will be dependent on value of installPswd.
        }
        // Reached only when no license was requested, so the password file alone was requested
        // here.
        if (installPswdRequired)
        {
            redirect("2");
        }
        else
        {
            redirect("0");
        }
        return null;
    }

    /**
     * Save the SessionManager.
     *
     * @param  sessMgr a handle to the session manager
     */
    private void saveSessMgr(SessionManager sessMgr)
    {
        // Errors from saving are logged and swallowed, so the caller's exit path carries on.
        try
        {
            sessMgr.save();
        } catch (Exception e)
        {
            sessMgr.getLogger().error(this, e.getMessage());
        }
    }

    /**
     * Upload the license and/or PSF
     *
     * @param  sessMgr  a handle to the session manager
     * @return true if successful, false otherwise
     */
    private boolean upload(HttpServletRequest req, SessionManager sessMgr)
    {
        // Parses the multipart request body into params; success only means parsing threw nothing,
        // and any exception sets error 21001 with its message as the error data.
        boolean ok = true;
        // use the multipart parser to retrieve the content representing the license
        // and/or PSF in multipart-encoded form format.
        MultipartParser parser = new MultipartParser();
        //param contains the parameters
        Properties params = new Properties();
        //contentType contains the HTTP content-type of the request
        String contentType = req.getContentType();
        //contentLength contains the HTTP content-length header
        int contentLength = req.getContentLength();
        try
        {
            // The request body stream is consumed here.
            InputStream in = req.getInputStream();
            parser.parse(contentType, contentLength, in, params);
            sessMgr.getLogger().info(this, "File upload completed successfully.");
        }
        catch (Exception e)
        {
            sessMgr.setLastError(21001);
            sessMgr.setLastErrorData(e.getMessage());
            sessMgr.getLogger().error(this, "Upload of license or password file failed.\n"
                + e.getMessage());
            ok = false;
        }
        return ok;
    }

    /**
     * Install the license file.
     *
     * @param  sessMgr  a handle to the session manager
     * @return true if successful, false otherwise
     */
    private boolean installLicense(SessionManager sessMgr)
    {
        // Loads the license through the shared server interface and returns whether it worked,
        // recording the outcome in installMsg or in the session's last error.
        boolean ok = true;
        String s = "";
        // Except on isS8300 servers, the software is restarted first unless process already did
        // so; the results of saveTrans and restartMv are not checked.
        if (!sessMgr.isS8300() && restartRequired)
        {
            ServerInterface svrIf = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
            output("Restarting " + sessMgr.getStringFactory().get("Common.SW_NAME") + "...");
            svrIf.saveTrans();
            svrIf.restartMv("1");
            sleep(10);
            output(sessMgr.getStringFactory().get("Common.SW_NAME") + " restarted");
            sessMgr.getLogger().debug(this, "reStarted software");
        }
        output("Installing license file...");
        s = server.loadLicense();
        // An empty result from loadLicense counts as success; any other text is the failure
        // detail, stored as error data with error 21002.
        if (s.equals(""))
        {
            output("Installation complete!");
            sessMgr.getLogger().info(this, "Installation complete!");
            // The status text is logged and appended to installMsg, which grows with each
            // successful call.
            s = server.statusLicense();
            sleep(1); // provides time for user to see message changes
            sessMgr.getLogger().info(this, "License Status: \n" + s);
            //For AIW Installation Logging
            installMsg += "\n	Installation complete!";
            installMsg += "\n	License Status: \n	" + s;
       	}
        else
        {
            sessMgr.setLastError(21002);
            sessMgr.setLastErrorData(s);
            sessMgr.getLogger().error(this, "Installation of license file failed.\n" + s);
            ok = false;
        }
        return ok;
    }
}
