package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class InstallAuthProgress extends ProgressBase implements PageViewInterface {


	
    private ServerInterface server;
    private String installMsg = "Authentication File Installation:";

    /**
     * Installs the authentication file with up to three attempts. Redirects "0" on success, "2"
     * when the file is valid but has no SUSERS login, and "1" on failure.
     */
    public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ){
	   

    setTitle("Authentication File Installation Status");
    	//first line of syslog data
        String PageTitle = "Server - Security Files";
        String fileName = null;
        // construct syslog entry
        AiwSyslog syslog = new AiwSyslog();
        String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
        StringBuffer entireLog = new StringBuffer("");
        
        //For each selection/input in this page, get parameter value/state
        //Variables below used for the current SMScreen item
        String tmpStr = null; 

       // add the page name to the syslog entry
       entireLog.append(logLine);
       AiwSyslog.setPageTitle(logLine);

       
       // Recorded before any attempt, so failure records carry it too.
       tmpStr = " | Auth File | checked";	
       entireLog.append( "\n"+logLine ).append(tmpStr);


	if (!init(sessMgr, vCtx))
	    return null;

    output("Preparing to install authentication file...");

	try {
	    server = (ServerInterface)(sessMgr.getInterfaceFactory().createServerInterface("Server"));
	} catch(Exception e) {
	    sessMgr.setLastError(SERVER_INTERFACE_ERROR);
	    redirect("1");
	    return null;
	}

	int rc;
	boolean pwdOk = false;
	boolean hasSusersLogin = false;

	/*
	 * try to install auth file up to 3 times
	 * rc = return code from loadPassword()
	 * s  = return string from loadPassword()
	 */
	for(int attempt = 0; attempt < 3; attempt++) {

	    /*
	     * loadPassword() does the work, and returns one of the following:
	     * "100" if auth file is ok, but no SUSERS login
	     * "0"   if auth file is installed ok
	     * "1"   if auth file install failed for some reason
	     */

	    sessMgr.getLogger().debug(this, "Attempting to install password file");
	    String s = installPassword(sessMgr);
	    // -1 stands for an unparsable reply; that attempt is skipped but still counts toward the
	    // three.
	    rc = -1;

	    try {
	        rc = Integer.parseInt(s);
	    } catch (NumberFormatException anNFE) {
	    	sessMgr.getLogger().debug(this, "Failed to install password file.  NFE:loadpwd() returned '" + s + "'.");
	        continue;    // If exception thrown, can't continue with this iteration, so do next iteration
	    }

	    /*
	     * If loadPassword() was successful...
	     */
	    if(rc == 0){
            sessMgr.setPasswordFileInstalled(true);
            saveSessMgr(sessMgr);
	        pwdOk = true;
	        hasSusersLogin = true;
	        break;    // we're done
	    }

	    /*
	     * Auth file is ok, but there is no SUSERS login...
	     */
	    else if(rc == 100) {
	    	// Stops retrying, but hasSusersLogin stays false, which leads to redirect "2".
	    	pwdOk = true;
	        break;    // we're done
	    }

	    /*
	     * Any return code other than 1 is unexpected
	     */
	    else if(rc != 1){
	    	// Unexpected codes are logged and then retried just like 1.
	    	sessMgr.getLogger().error(this, ">>>> ILLEGAL Return Code: Failed to install password file.  rc='" + rc + "'. <<<<");
	    }

	}

	// Reached after three attempts that each returned 1, an unexpected code or a non-number.
	if (!pwdOk) {
	    // Error: loadPassword() failed 3 times (auth files not ok)
        // send error log to syslog
        syslog.sendToSyslog(entireLog, "f");
        syslog = null;
        entireLog= null;
		sessMgr.getLogger().error(this, "Installation of password file failed.");
        saveSessMgr(sessMgr);
	    redirect("1");
	} else if (!hasSusersLogin) {
	    // Error: No SUSERS login (auth files ok)
        // send error log to syslog
        syslog.sendToSyslog(entireLog, "f");
        syslog = null;
        entireLog= null;
		sessMgr.getLogger().error(this, "No Login exists as member of SUSERS group.");
        saveSessMgr(sessMgr);
	    redirect("2");
	} else {
		/*
	     * Log installation result.
	     */
		AiwInstallLogger.log(installMsg);
		syslog.sendToSyslog(entireLog, "s");
		syslog = null;
		entireLog= null;
        saveSessMgr(sessMgr);
	    redirect("0");
	}
	return null;
    }

    /**
     * Save failures are only logged, so the redirect that follows always runs.
     */
    private void saveSessMgr(SessionManager sessMgr) {
        try {
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }
    }

    /**
     * The reply is trimmed, so surrounding whitespace still matches "0" or "100". Also sets last
     * error 22014 for "100" and 21003 for any other non-zero reply.
     */
    private String installPassword(SessionManager sessMgr) {
	String s = "";

	    output("Installing password file...");
	    s = server.loadPassword().trim();
	    sleep(1);
	    sessMgr.getLogger().info(this, "loadPassword returned string '" + s + "'.");

	    if(s.equals("0")) {

		    output("Installation complete!");
		    sleep(1);
			sessMgr.getLogger().info(this, "Installation complete!");
		    installMsg += "\n\tInstallation complete!";

	    } else if(s.equals("100")){

	      sessMgr.setLastError(SUSERS_MEMBER_PASSWORD_ERROR);
	      sessMgr.setLastErrorData(s);
		sessMgr.getLogger().error(this, "No Login exists as member of SUSERS group.\n" + s);

		} else {

		  // any other return string
		  sessMgr.setLastError(PASSWORD_ERROR);
		  sessMgr.setLastErrorData(s);
		  sessMgr.getLogger().error(this, "Installation of password file failed.\n" + s);

		}
		return s;
    }

}
