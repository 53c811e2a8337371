/*
 * Handles the INADS page submission by saving the posted dial-up IP address through an INADS
 * server interface, then redirecting to the next page number. The address is set and saved only
 * when it differs from the session's SERVER_INADS_DIALUPADDR. Each action adds a line to a syslog
 * buffer, which is sent once: "s" on success, or "f" on an error path that also sets a last-error
 * code and redirects to "5". When max_step is 4 this is the last step, so it also checks the
 * Ethernet port count, removes a profile attribute and commits the configuration.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.INADSInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 *  InadsProgress is the 'backend' for the Inads page. It processes the data that
 *  is input on the Inads page.
 */

public class InadsProgress extends ProgressBase implements PageViewInterface, ServerConstants
{

  private static final String TITLE = "INADS Configuration Status";
  private static final String TITLE1 = "Media Server Configuration Status";

  private static final String L_ERR_ETHPORTS = "Session Manager contains NULL data for optional services selected !!!";

  public InadsProgress()
  {
  }

  public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
      
    // max_step must be present and numeric, or parseInt throws before anything is logged or
    // redirected.
    int maxStep = Integer.parseInt(sessMgr.getAttribute("max_step"));
    
      String PageTitle = "Media Server - INADS";  //first line of syslog data
      // construct syslog entry
      AiwSyslog syslog = new AiwSyslog();
      // Every entry in entireLog starts with this prefix, so each logged action can be matched to
      // this page and request.
      String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
      StringBuffer entireLog = new StringBuffer("");
      
      //For each selection/input in this page, get parameter value/state
      //Variables below used for the current SMScreen item
      String tmpStr = null; 

     // add the page name to the syslog entry
     entireLog.append(logLine);
     // setPageTitle is static, so it sets the title on the class rather than on this syslog
     // instance.
     AiwSyslog.setPageTitle(logLine);


    if ( maxStep == 4 ) 
    	this.setTitle(TITLE1);
    else
    	this.setTitle(TITLE);
    // If init fails, the method returns null without a redirect and without sending the syslog
    // buffer.
    if (!init(sessMgr, vCtx))
      return null;

    output("Saving INADS information...");

    // rc is the next template number; it stays "0" unless a selected service or the role check
    // below changes it.
    String rc = "0";
    INADSInterface svrIf = null;

    int addrChanged = 0; // set to 1 if any data changed 
    int saveFlag = 0; // set to 1 if data changed in Server class attributes

    String Dialup_ipaddr = sessMgr.getPostParameter("ip_address");

    try
    {
      svrIf = (INADSInterface)sessMgr.getInterfaceFactory().createServerInterface("INADS");

     
     
      if (!sessMgr.getPostParameter("ip_address").equals(sessMgr.getAttribute("SERVER_INADS_DIALUPADDR"))) {
    	  addrChanged = 1;
	  // A null address from the interface is treated as "" so the equals check cannot throw.
	  tmpStr = svrIf.getDialupIPAddr()==null ? "" : svrIf.getDialupIPAddr();
	  if(!tmpStr.equals(Dialup_ipaddr)) {
	        tmpStr = " | INADS Addr | " + Dialup_ipaddr;
	        entireLog.append( "\n"+logLine ).append(tmpStr);
	  }        	
	  svrIf.setDialupIPAddr(Dialup_ipaddr);
      }   
      
      // The Submit line is logged on both the success and the ServerException path, so the syslog
      // shows the submit either way.
      tmpStr = " | Submit | Continue";
      entireLog.append( "\n"+logLine ).append(tmpStr);
      /*
       * svrIf.save() - Causes Server class attributes to be saved.
       */
      if ( addrChanged == 1 || saveFlag == 1 )
      svrIf.save();

    }
    catch(ServerException e)
    {
      int errCode = e.getErrorCode();
      // send error log to syslog
      tmpStr = " | Submit | Continue";
      entireLog.append( "\n"+logLine ).append(tmpStr);
      syslog.sendToSyslog(entireLog, "f");
      syslog = null;
      entireLog= null;
      sessMgr.setLastError(errCode);
      AiwInstallLogger.log("Media Server Modem Configuration failed");
      redirect("5");
      return null;
    }

    // The posted address is stored in the session even when it did not change.
    sessMgr.setAttribute("server.DialUpAddr", Dialup_ipaddr);
      /*
       * Log INADS Configuration Values.
       */
      String tempStr="INADS Configuration Attributes:";
	  tempStr += "\n\tSERVER_INADS_DIALUPADDR:" + Dialup_ipaddr;
	  
	  AiwInstallLogger.log(tempStr);


    // The routes service takes priority: routes "yes" gives "7" even if rmb is also "yes".
    // rmb_selected is read only when routes is not "yes". A null attribute makes equals throw,
    // which the catch below handles.
    try {
        // Set the rc value to be the template number for
        // the next template based on the selected services
        if(sessMgr.getAttribute("server.routes_selected").equals("yes")) {
            rc="7";
        } else if(sessMgr.getAttribute("server.rmb_selected").equals("yes")) {
            rc="8";
        }
    } catch(NullPointerException e) {
        sessMgr.getLogger().error(this, L_ERR_ETHPORTS);
        sessMgr.setLastError(22108);
        syslog.sendToSyslog(entireLog, "f");
        syslog = null;
        entireLog= null;
        redirect("5");
        return null;
    }

    if ( maxStep == 4 ) {
    	output("Saving complete!");
        output("Configuring the Media Server...");
	    // check for mismatch between previous NIC and current NIC
	    // with S8500
	    if(sessMgr.isS8500()) {
	        try { 
	            ServerInterface srv = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
	            // The port count is compared as a string with the one saved in the session. For
	            // example, 2 against "2" passes, while "1" or a missing value fails with 22113.
	            int ports = srv.getEthPorts();
	            String prvPorts = sessMgr.getAttribute("server.SrvIdentity.ports");
	            if(prvPorts == null || !String.valueOf(ports).equals(prvPorts)) {
	                sessMgr.getLogger().error(this, "Previous NIC: " + prvPorts + " Current NIC: " + ports);
	                sessMgr.setLastError(22113);
	                syslog.sendToSyslog(entireLog, "f");
	                syslog = null;
	                entireLog= null;
	                redirect("5");
	                return null;
	            }
	        } catch(Exception e) {
	            sessMgr.getLogger().error(this, e.getMessage());
	            sessMgr.setLastError(22106);
	            syslog.sendToSyslog(entireLog, "f");
	            syslog = null;
	            entireLog= null;
	            redirect("5");
	            return null;
	        }
	    }
	
	    // remove profile attribute
	    try {
	        sessMgr.removeObject("server.SrvIdentity.profile");
	    } catch (Exception e) {
	        sessMgr.getLogger().error(this, e.getMessage());
	        sessMgr.setLastError(22109);
	        syslog.sendToSyslog(entireLog, "f");
	        syslog = null;
	        entireLog= null;
	        redirect("5");
	        return null;
	    }
	
	    ConfigInterface configIf = (ConfigInterface)sessMgr.getInterfaceFactory().createServerInterface("Config");

	    try {
	    	// After a restart the commit is skipped once and the flag is cleared, so a later visit
	    	// commits again.
	    	if(!sessMgr.isTomcatRestarted())
	    		configIf.commit( this, sessMgr.getPlatformString() );
	    	else
	    		sessMgr.settomcatRestarted(false);
	    	output("Successfully configured the Media Server!");
	    } catch(Exception e){
	    	syslog.sendToSyslog(entireLog, "f");
	        syslog = null;
	        entireLog= null;
	        sessMgr.getLogger().error(this, e);
	        sessMgr.setLastError(ERR_CONF);
	        redirect("5");
	        return null;
	    }
	 }
    else {
        output("Saving complete!");
    }
    // The success syslog is sent only after every check and the commit have passed.
    syslog.sendToSyslog(entireLog, "s");
    syslog = null;
    entireLog= null;
    AiwInstallLogger.log("Media Server Modem Configuration successful");
    // A failed session save is only logged; the redirect below still happens.
    try {
        //commit session manager changes
        sessMgr.save();
    } catch (Exception e) {
        sessMgr.getLogger().error(this, e.getMessage());
    }
    // "6" replaces only the default "0", so a selected routes or rmb service still wins over the
    // role check.
    if(rc.equals("0") && sessMgr.isS8300() && sessMgr.isRoleLsp()) {
        rc = "6";
    }
    redirect(rc);
    return null;
  }

}
