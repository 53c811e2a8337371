/*
 * Streams a progress page while it gathers facts about the server after login, then sends the
 * browser on. It can first make a pending install permanent, then marks the session logged in and
 * starts the ProgressBase output. If the Server interface can be created, it reads the serial
 * number, locale, software version and whether the license and authentication files are present
 * into the session. It then marks several major steps as skipped, logs the results to the install
 * log and syslog, and picks the next page from three things: whether the wizard ran before, the
 * cheater page and the last page visited. Finally it records activation and saves the session;
 * process always returns null because the response is written directly.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.InstallInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.context.Context;

/**
* Class: OverviewProgress
*
* @description  This class handles outputting the Overview Progress page to the user while 
*               the server information is discovered, then redirects to the next page.
*  
*/
public class OverviewProgress extends ProgressBase implements PageViewInterface, ServerConstants
{
	private static final String TITLE 			= "Overview Status";
	/**
	 * This prefix is compared with the cheater page to decide whether step tracking is turned on
	 * before jumping there.
	 */
	private static final String OVERVIEW_PAGE 	= "login.Overview";

	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{
		setTitle(TITLE);

		/* syslog initilization */
		String PageTitle = "Login - Overview";
		AiwSyslog syslog = new AiwSyslog();
		// Each syslog line is the formatted request and session prefix followed by the page title;
		// entireLog gathers lines that are sent together later.
		String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		entireLog.append(logLine);           

           //syslog,  Page Title
        AiwSyslog.setPageTitle(logLine);
        
        /* if requested, make the CM install permanent */

        String makePerm =sessMgr.getAttribute("server.makeperm");
	    if(makePerm== null)
	    {
           sessMgr.getLogger().debug(this, "makeperm is null");
	    }
        // Only the exact string "true" triggers the permanent install. The attribute is removed
        // only after makeInstallPermanent returns without throwing, so a failure leaves it set for
        // the next pass.
        if(makePerm!=null && makePerm.equals("true")){
           sessMgr.getLogger().debug(this, "going to make CM Upgrade permanent");
           InstallInterface svrIf =
               (InstallInterface) sessMgr.getInterfaceFactory().createServerInterface("Install");
  
           try{
              sessMgr.getLogger().debug(this, "calling makeInstallPermanent");
              svrIf.makeInstallPermanent();
              sessMgr.removeAttribute("server.makeperm"); 
           } catch(Exception e) {
              sessMgr.getLogger().error(this, "getting exception "+e.toString());
           }

           // The last accessed page is dereferenced here, so it must be non-null when makeperm is
           // true. Changing login.Login to login.Overview makes the later check on the activated
           // path take the auto-discovery redirect instead of the resume one.
           if (sessMgr.getLastAccessedPage().equals("login.Login"))
                sessMgr.setLastAccessedPage("login.Overview");

        }

 
        /* check the machine we're installing from */
       if (! req.getRemoteAddr().equals("203.0.113.5")) 
       {
           sessMgr.getLogger().error(this, "NOT LAPTOP remoteHostIP:"+req.getRemoteAddr());
       }
  
		sessMgr.setLoggedIn(true);
		setCookie(sessMgr, vCtx, true);

		// init must succeed before any output call. On failure the last error is set to 0 and the
		// method returns, leaving the session marked logged in but with no discovery done.
		if (! init(sessMgr, vCtx))
		{
			sessMgr.setLastError(0);
			return null;
		}
		tmpStr = " | Submit | Continue";
		// The same log line is added again with a submit suffix, so entireLog now holds two lines.
		entireLog.append("\n" + logLine).append(tmpStr);
		ServerInterface svrIf = null;

		svrIf = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");

		// With no Server interface, the collected log goes to syslog with "f" instead of "s",
		// error 3000 is recorded and redirect("5") ends the page before any discovery.
		if (svrIf == null)
		{
			syslog.sendToSyslog(entireLog, "f");
			syslog = null;
			entireLog = null;
			sessMgr.setLastError(3000);
			redirect("5");
			return null;
		}

		// Gather the server information, reporting each step
		output("Getting Serial Number...");
		// getSsn returns svrIf.getSerialNumber() as is, and that value is stored unchecked.
		String ssn = getSsn(sessMgr, svrIf);
		sessMgr.setSerialNumber(ssn);

		output("Getting language...");
		// Stores the request locale's display country, then its display language; for en_US on an
		// English default locale this gives "United States English".
		sessMgr.setLanguage(req.getLocale().getDisplayCountry()+" "+ req.getLocale().getDisplayLanguage());

		output("Getting " + sessMgr.getStringFactory().get("Common.SW_NAME") + " version...");
		sessMgr.setAttribute("login.mv_version", svrIf.getMultiVantageVersion());

		output("Checking for License File...");
	    sessMgr.setLicenseInstalled(svrIf.isLicenseInstalled());

		output("Checking for Authentication File...");
	    sessMgr.setPasswordFileInstalled(svrIf.isPasswordFileInstalled());
        
        sessMgr.buildPatchInfo();

		// Mark the skipped tasks complete
		try
		{	
			// The status changes and the SERVER_SKIP_* flags share one try block, so an exception
			// from any setter skips everything after it, including all four flags.
			sessMgr.setMajorStepStatus("mediaGateway", 3);         
			sessMgr.setMajorStepStatus("telephony", 3);         
			sessMgr.setMajorStepStatus("trunks", 3);         
			sessMgr.setMajorStepStatus("endpoints", 3);         
			sessMgr.setMajorStepStatus("warranty", 3);

       		// The substep keyed by NvramInit.TEMPLATE gets the same value as the skipped major
       		// steps, while NvramInit sets 1 when it is shown.
       		sessMgr.setSubstepStatus(NvramInit.TEMPLATE, 3);

            // Flag the skipped tasks in the session
            sessMgr.setAttribute("SERVER_SKIP_TELEPHONY", "yes");
            sessMgr.setAttribute("SERVER_SKIP_TRUNKING", "yes");
            sessMgr.setAttribute("SERVER_SKIP_ENDPOINTS", "yes");
            sessMgr.setAttribute("SERVER_SKIP_WARRANTY", "yes");					
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, "Faile to set sessionmanager attribute " + e.getMessage());
		}
		
        // The install-log summary queries the server again for each value instead of reading the
        // copies stored in the session above.
        String tempStr = "Auto Discovery Results:";                    
        tempStr += "\n\t" + "Serial Number:" + getSsn(sessMgr, svrIf);           
        tempStr += "\n\t" + sessMgr.getStringFactory().get("Common.SW_NAME") + " Version:" + svrIf.getMultiVantageVersion();           
        tempStr += "\n\t" + "License Installed:" + svrIf.isLicenseInstalled();  
        tempStr += "\n\t" + "Authentication File Installed:" + svrIf.isPasswordFileInstalled(); 


        AiwInstallLogger.log(tempStr);
        // Sent with "s" on this path. entireLog is cleared afterwards and not used again.
        syslog.sendToSyslog(entireLog,"s");
        syslog = null;
        entireLog = null;
        
		// See if the AIW has been activated yet
		if (sessMgr.getAttribute("login.aiw_activated") == null)
		{
            /* See if this is a cheater overview page.  If so, don't run auto-discovery again. */
            if(sessMgr.getCheaterPage() == null)
                redirect("0");
            else
            {
                // Only a cheater page outside the overview turns step tracking on. The current
                // page is then set to the cheater page, and the emitted script sends the browser
                // to aiw?pageType=primary.
                if(!(sessMgr.getCheaterPage()).startsWith(OVERVIEW_PAGE))
                    sessMgr.setStepsActive(true);
                sessMgr.setCurrentPage(sessMgr.getCheaterPage());
                output("<Script language='JavaScript'>document.location='aiw?pageType=primary';</Script>");
                output("</body></html>");
                closeOutput();
            }
		}

		// Activated...
		else
		{
            /* See if this is a cheater overview page.  If so, assume Auto Discovery already completed */
            if(sessMgr.getCheaterPage() == null)
            {
			    // See if this login was cancelled during the Auto discovery phase...
                String currStep = sessMgr.getLastAccessedPage();
                sessMgr.getLogger().info(this,"OverviewProgress: LastAccessedPage: " + currStep);

                // Example: a last page of server.Install starts with neither prefix, so
                // redirect("1") is taken, while login.Overview or login.AutoDiscoveryProgress take
                // redirect("0"). A null last page would throw here.
                if ((!currStep.startsWith(OVERVIEW_PAGE)) && (!currStep.startsWith("login.AutoDiscovery")))
                {
                    // Jump to resume
                    redirect("1");
                }

                // Go to auto-discovery
                else
                    redirect("0");
            }
            else
            {
                // This path checks against login.AutoDiscovery instead of the overview prefix, so
                // a cheater page under login.Overview does turn steps on here.
                if(!(sessMgr.getCheaterPage()).startsWith("login.AutoDiscovery"))
                    sessMgr.setStepsActive(true);
                sessMgr.setCurrentPage(sessMgr.getCheaterPage());
                output("<Script language='JavaScript'>document.location='aiw?pageType=primary';</Script>");
                output("</body></html>");
                closeOutput();
            }
		}

		// Set that the AIW has been ran once and the overview screen 
		// has been displayed
		sessMgr.setAttribute("login.aiw_activated", "yes");

		try
		{
			// warranty was already set in the earlier block. Setting it again next to the save
			// keeps the value even if that block threw before reaching it.
			sessMgr.setMajorStepStatus("warranty", 3);         
			sessMgr.save();
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, "Failed to save session manager attributes");
		}

		return null;
	}

	private void setCookie(SessionManager sessMgr, Context vCtx, boolean flag)
	{
		HttpServletResponse res = (HttpServletResponse) vCtx.get("res");
		String sessId = "???";

		if (flag)
			sessId = Long.toString(System.currentTimeMillis());
	}

	/**
	 * Returns whatever getSerialNumber gives, with no checks; sessMgr is not used.
	 */
	private String getSsn(SessionManager sessMgr, ServerInterface svrIf)
	{
		String ssn = null;

        ssn = svrIf.getSerialNumber();

		return ssn;
	}

}
