/*
 * Acts on the choice posted from the resume page. For a choice starting with "resume", it reads
 * the saved resume step and sends the browser either to that page or, for some main-role setups,
 * back to login; it also renames the primary controller substep for the LSP and ESS roles and
 * records the resume page. Any other choice, including none, reloads addresses from a config file,
 * resets the page stack and completed steps, and goes to auto discovery. Unless it returns early,
 * both paths end with a script that loads the primary frame, a syslog entry and removal of the
 * completed flag, and process always returns null.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionException;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
* Class: ResumeProgress
* 
* @description  This class handles the actions when the admin selects either Resume or Restart
*               on the Resume page.
*
*/
public class ResumeProgress extends ProgressBase implements PageViewInterface
{

	private static final String TITLE 			= "Resume Status";
	private static final String CHOICE 			= "choice";
	private static final String AUTO_DISCOVERY_PAGE	= "login.AutoDiscovery";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
		setTitle(TITLE);
        
        /* syslog initilization */
        String PageTitle = "General - Install Continuation";
        AiwSyslog syslog = new AiwSyslog();
        String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
        StringBuffer entireLog = new StringBuffer("");
        String tmpStr = null;
        entireLog.append(logLine);

           //syslog,  Page Title
        AiwSyslog.setPageTitle(logLine);

        // A missing parameter gives null, which falls to the restart branch.
        String choice = sessMgr.getPostParameter(CHOICE);
		String nextPage = null;

		// If init fails, the last error becomes 2 and nothing is written or saved.
		if (! init(sessMgr, vCtx) )
		{
			sessMgr.setLastError(2);
			return null;
		}

		output("Processing resume request...");
        sleep(2);

        if (choice != null && choice.startsWith("resume"))
        {
			// A resume with no saved step returns at once, with no redirect script and no syslog
			// entry.
			if ((nextPage = sessMgr.getAttribute(Resume.RESUME_STEP)) == null)
            {
                sessMgr.getLogger().error(this, "Could not get RESUME_STEP");                 
                return null;
            }
            String role = sessMgr.getAttribute("SERVER_ROLE");
            // Example: isS8300, role main, isXlnSrc true, not logged in to CM, next page
            // trunks.MGList. That page starts with neither login nor server, so the user goes to
            // login.Login with the saved previous page and redirect cleared.
            // server.ResetXlnConfirmNB also goes to login, while other server pages and every
            // login page resume directly.
            if ( sessMgr.isS8300() && role != null && role.equals("main") &&
				 sessMgr.isXlnSrc() && !sessMgr.isCMLoggedIn() &&
				nextPage.startsWith ("login") !=true &&
				(!nextPage.startsWith ("server") ||	nextPage.startsWith ("server.ResetXlnConfirmNB")) ) 
			{
                sessMgr.setCurrentPage("login.Login");
                sessMgr.removeAttribute("login.prevPage");
                sessMgr.removeAttribute("login.redirect");
            }
            else
            {
                sessMgr.setStepsActive(true);
                sessMgr.setCurrentPage(nextPage);
            }
			// The constant is compared first, so a null role just fails to match.
			if ("lsp".equals(role))
			{
                try
                {
                    sessMgr.getLeftPanelMgr().setSubstepName("server.PrimaryControllerIP", "LSP Controller");
                }
                catch (SessionException ex)
                {
                    sessMgr.getLogger().error(this,ex.getMessage());                 
                }
				AiwInstallLogger.log("Server Role: LSP");
			}
			else if ("ess".equals(role))
			{
                try
                {
                    sessMgr.getLeftPanelMgr().setSubstepName("server.PrimaryControllerIP", "ESS Controller");
                }
                catch (SessionException ex)
                {
                    sessMgr.getLogger().error(this,ex.getMessage());                 
                }
				AiwInstallLogger.log("Server Role: ESS");
			}
			// Recorded in every resume case, including the detour to login.Login.
			sessMgr.setAttribute("login.resume_page", nextPage);
            output("<Script language='JavaScript'>document.location='aiw?pageType=primary';</Script>");
            output("</body></html>");
            closeOutput();
		}
        else     
        {
			tmpStr = " | Restart | check";
			entireLog.append("\n" + logLine).append(tmpStr);
		    // The addresses are refreshed before the cleanup, and both run before the current page
		    // is set to auto discovery.
		    updateSessionAttributes(sessMgr);
			restartCleanup(sessMgr); 
			
            sessMgr.setCurrentPage(AUTO_DISCOVERY_PAGE); 
            output("<Script language='JavaScript'>document.location='aiw?pageType=primary';</Script>");
            output("</body></html>");
            closeOutput();

        }
			// Appended for both choices; in the restart case it follows the restart line.
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);

        syslog.sendToSyslog(entireLog,"s");
        syslog = null;
        entireLog = null;

		try
		{
			// With finish.aiw_complete removed, Resume passes rerun as "no" on its next showing.
			sessMgr.removeAttribute("finish.aiw_complete");
			sessMgr.save();
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, e.getMessage()); 
		}

		return null;
	}

	private void restartCleanup(SessionManager sessMgr)
	{
		// Clears the navigation history, the completed marks and the saved resume page, and flags
		// media gateways as unconfigured, so the restarted run begins with no completed steps.
		sessMgr.getWorkFlowMgr().resetPageStack();
		sessMgr.getLeftPanelMgr().clearCompleted();
		sessMgr.setAttribute("mediaGateways.unconfigured", "yes");
		sessMgr.removeAttribute("login.resume_page");
	}

    /*
    * Updates the registered IP and the file sync IPs in the session
    * from the ecs.conf file.
    */
    private void updateSessionAttributes(SessionManager sessMgr) {
        // If the file cannot be opened, props stays null and the session is left unchanged. If
        // load fails partway, props is already set and whatever was read is used.
        Properties props=null;
        try (FileInputStream in = new FileInputStream("/etc/opt/ecs/ecs.conf")) {
            props = new Properties();
            props.load(in);
        }catch (FileNotFoundException e){
            sessMgr.getLogger().error(this, e.getMessage()); 
        }catch (IOException ioe){
            sessMgr.getLogger().error(this, ioe.getMessage()); 
        }

        if (props == null)
            return;
      
        // A missing key makes getProperty return null, and that null is stored as the attribute
        // value.
        sessMgr.setAttribute("server.registerIP", props.getProperty("PrimaryAddr"));
        sessMgr.setAttribute("server.fileSyncIP1", props.getProperty("srayPA1"));
        sessMgr.setAttribute("server.fileSyncIP2", props.getProperty("srayPA2"));
    }      
}
