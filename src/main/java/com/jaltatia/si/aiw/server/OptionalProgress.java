package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/*
* OptionalProgress.java
*
* This class processes the optional services selections.
*
*/


public class OptionalProgress
    extends ProgressBase
    implements PageViewInterface, ServerConstants
{
  private static final String TITLE   = "Media Server Configuration Status";
  private static final String ETHSWT  = "ethSwt";
  private static final String UPS     = "ups";
  private static final String DNS     = "dns";
  private static final String NTP     = "ntp";
  private static final String INADS   = "inads";
  private static final String ROUTES  = "routes";
  private static final String RMB     = "rmb";
  
  

  /**
   *
   * This is the function called when the .htm is accessed.
   *
   * This function will perform all processing associated with
   * the new page implementation such as:<ul>
   * <li> - Generate a list of current options that the user selected<br>
   * <li> - Save the options in the sessionManager<br>
   * <li> - Commit the configuration when no optional service is selected</ul>
   *
   * Status for the page output is done using the parent class functions.
   * */
  public String process(SessionManager sessMgr,
                        HttpServletRequest req,
                        Context vCtx)

  {
    // A value of -1 means no optional service was selected, and it selects the commit path below.
    // Each selected service raises maxStep to its step: ethSwt 0, ups 1, dns 2, ntp 3, inads 4,
    // routes 5, rmb 6. For example, ups plus ntp gives 3.
    int maxStep = -1;
    // rc is the redirect code. The sections run from RMB down to EthSwt, and each selected one
    // overwrites rc, so the last selected section wins. For example, ups plus ntp gives "1", and
    // EthSwt gives "5". "0" means nothing was selected.
    String rc = "0";
    setTitle(TITLE);

    // When init fails, nothing is processed or redirected here.
    if(!init(sessMgr, vCtx))
      return null;

    String PageTitle = "Media Server - Optional Services";
    AiwSyslog syslog = new AiwSyslog();
    String logLine = (syslog.getSyslogFormat(sessMgr, req)) + PageTitle;
    StringBuffer entireLog = new StringBuffer("");
    String tmpStr = null;
    entireLog.append(logLine);
    AiwSyslog.setPageTitle(logLine);


    output("Processing Optional Selections...");
    try {
        //*******************
        // RMB
        //*******************
        String valRMB = sessMgr.getAttribute("server.rmb_selected");
        String rmb = sessMgr.getPostParameter(RMB);
  
        sessMgr.getLogger().debug(this, "S8400: "+sessMgr.isS8400()+
  				"S8500: "+sessMgr.isS8500() + " | RMB: "+rmb);
  
        // set the value for rmb
        tmpStr = ((valRMB == null) || valRMB.equals("no")) ? "no" : valRMB;
  
  

        // RMB is honoured only on S8400 or S8500. On other platforms it is forced to "no" even if
        // "yes" was posted. tmpStr holds the previous value, with null counted as "no", and a log
        // line is added only when the choice changes.
        if ((!sessMgr.isS8400() && !sessMgr.isS8500()) || rmb == null ||
  	    !rmb.equals("yes")) {
  
  	rmb = "no";
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(rmb))
  		{
  		  tmpStr = " | RMB | uncheck";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  	// update at step 6
  	sessMgr.setSubstepStatus("server.Rmb", 3);
  	// The attribute written in each section is what Optional reads to pre-check the box when the
  	// page is shown again.
  	sessMgr.setAttribute("server.rmb_selected", "no");
        } else {
  	// Now log only if it has changed
  	if ( !tmpStr.equals(rmb))
  		{
  		  tmpStr = " | RMB | check";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  
  	// update at step 6
        sessMgr.setSubstepStatus("server.Rmb", 0);
  	sessMgr.setAttribute("server.rmb_selected", "yes");
  	// RMB is the first section, so it sets maxStep directly. The later sections only raise it.
  	maxStep = 6;
  	rc = "9";
        }
  
        //*******************
        // Static Routes
        //*******************
        boolean s8700 = sessMgr.isS8700();
  
        String valROUTES = sessMgr.getAttribute("server.routes_selected");
        String routes = sessMgr.getPostParameter(ROUTES);
  
        sessMgr.getLogger().debug(this, "S8700: "+s8700+" | Routes: "+routes);
  
        // set the value for routes
        tmpStr = ((valROUTES == null) || valROUTES.equals("no")) ? "no" : valROUTES;
  
        // Static routes, like EthSwt below, are honoured only on S8700.
        if (s8700 && routes != null && routes.equals("yes")) {
  
        // Now log only if it has changed
        if ( !tmpStr.equals(routes))
            {
  		  tmpStr = " | ROUTES | check";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  	// update at step 5
  	sessMgr.setSubstepStatus("server.StaticRoutes", 0);
  	sessMgr.setAttribute("server.routes_selected", "yes");
  	if (5 > maxStep) {
  	    maxStep = 5;
  	}
  	rc = "8";
        } else {
  
  	routes = "no";
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(routes))
  		{
  		  tmpStr = " | ROUTES | uncheck";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  	// update at step 5
  	sessMgr.setSubstepStatus("server.StaticRoutes", 3);
  	sessMgr.setAttribute("server.routes_selected", "no");
        }
  
        //*******************
        // INADS
        //*******************
        String valINADS = sessMgr.getAttribute("server.inads_selected");
        String inads = sessMgr.getPostParameter(INADS);
  
        // set the value for inads
        tmpStr = ((valINADS == null) || valINADS.equals("no")) ? "no" : valINADS;
  
  
        // INADS, NTP, DNS and UPS are accepted on every platform.
        if (sessMgr.getPostParameter(INADS) != null &&
  	  sessMgr.getPostParameter(INADS).equals("yes")) {
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(inads))
  		{
  		  tmpStr = " | INADS | check";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  	// update at step 4
  	sessMgr.setSubstepStatus("server.Inads", 0);
  	sessMgr.setAttribute("server.inads_selected", "yes");
  	if (4 > maxStep) {
  	    maxStep = 4;
  	}
  	rc = "4";
        } else {
  	inads = "no";
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(inads))
  		{
  		  tmpStr = " | INADS | uncheck";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  
  	// update at step 4
  	sessMgr.setSubstepStatus("server.Inads", 3);
  	sessMgr.setAttribute("server.inads_selected", "no");
        }
  
        //*******************
        // NTP
        //*******************
        String valNTP = sessMgr.getAttribute("server.ntp_selected");
        String ntp = sessMgr.getPostParameter(NTP);
  
        // set the value for ntp
        tmpStr = ((valNTP == null) || valNTP.equals("no")) ? "no" : valNTP;
  
  
        if (sessMgr.getPostParameter(NTP) != null &&
  	  sessMgr.getPostParameter(NTP).equals("yes")) {
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(ntp))
  		{
  		  tmpStr = " | NTP | check";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  	// update at step 3
  	sessMgr.setSubstepStatus("server.Ntp", 0);
  	sessMgr.setAttribute("server.ntp_selected", "yes");
  	if (3 > maxStep) {
  	    maxStep = 3;
  	}
  	rc = "3";
        } else {
  	ntp = "no";
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(ntp))
  		{
  		  tmpStr = " | NTP | uncheck";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  	// update at step 3
  	sessMgr.setSubstepStatus("server.Ntp", 3);
  	sessMgr.setAttribute("server.ntp_selected", "no");
        }
  
        //*******************
        // DNS
        //*******************
  
        String valDNS = sessMgr.getAttribute("server.dns_selected");
        String dns = sessMgr.getPostParameter(DNS);
  
        // set the value for dns
        tmpStr = ((valDNS == null) || valDNS.equals("no")) ? "no" : valDNS;
  
        if (sessMgr.getPostParameter(DNS) != null &&
  	  sessMgr.getPostParameter(DNS).equals("yes")) {
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(dns))
  		{
  		  tmpStr = " | DNS | check";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  	// update at step 2
  	sessMgr.setSubstepStatus("server.Dns", 0);
  	sessMgr.setAttribute("server.dns_selected", "yes");
  	if (2 > maxStep) {
  	    maxStep = 2;
  	}
  	rc = "2";
        } else {
  	dns = "no";
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(dns))
  		{
  		  tmpStr = " | DNS | uncheck";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  	// update at step 2
  	sessMgr.setSubstepStatus("server.Dns", 3);
  	sessMgr.setAttribute("server.dns_selected", "no");
        }
  
        //*******************
        // UPS
        //*******************
        String valUPS = sessMgr.getAttribute("server.ups_selected");
        String ups = sessMgr.getPostParameter(UPS);
  
        // set the value for ups
        tmpStr = ((valUPS == null) || valUPS.equals("no")) ? "no" : valUPS;
  
        if (sessMgr.getPostParameter(UPS) != null &&
  	  sessMgr.getPostParameter(UPS).equals("yes")) {
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(ups))
  		{
  		  tmpStr = " | UPS | check";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  	// update at step 1
  	sessMgr.setSubstepStatus("server.Ups", 0);
  	sessMgr.setAttribute("server.ups_selected", "yes");
  	if (1 > maxStep) {
  	    maxStep = 1;
  	}
  	rc = "1";
        } else {
  	ups = "no";
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(ups))
  		{
  		  tmpStr = " | UPS | uncheck";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  
  	// update at step 1
  
  	sessMgr.setSubstepStatus("server.Ups", 3);
  	sessMgr.setAttribute("server.ups_selected", "no");
        }
  
        //*******************
        // ETHSWT
        //*******************
  
        String valETHSWT = sessMgr.getAttribute("server.ethSwt_selected");
        String ethSwt = sessMgr.getPostParameter(ETHSWT);
  
        sessMgr.getLogger().debug(this, "S8700: "+s8700+" | EthSwt: "+ethSwt);
  
        // set the value for EthSwt
        tmpStr = ((valETHSWT == null) || valETHSWT.equals("no")) ? "no" : valETHSWT;
  
        if (s8700 && ethSwt != null && ethSwt.equals("yes")) {
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(ethSwt))
  		{
  		  tmpStr = " | ETHSWT | check";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  
  	// update at step 0
  	sessMgr.setSubstepStatus("server.EthSwitch", 0);
  
  	sessMgr.setAttribute("server.ethSwt_selected", "yes");
  	// This is true only while maxStep is still -1. EthSwt alone therefore gives 0, which still
  	// skips the commit.
  	if (0 > maxStep) {
  	    maxStep = 0;
  	}
  	rc = "5";
        } else {
    	ethSwt = "no";
  
  	// Now log only if it has changed
  	if ( !tmpStr.equals(ethSwt))
  		{
  		  tmpStr = " | ETHSWT | uncheck";
  		  entireLog.append("\n"+logLine).append(tmpStr);
  		}
  
  
  	// update at step 0
  	sessMgr.setSubstepStatus("server.EthSwitch", 3);
  	sessMgr.setAttribute("server.ethSwt_selected", "no");
        }
  
        //*******************
        // Submit button
  
  	// Now log the press
  	tmpStr = " | Submit | Continue";
  	// The Continue press is logged on both the success path and the failure path.
  	entireLog.append("\n"+logLine).append(tmpStr);

        // now do the role changed portion...  
        ServerIdentityInterface sidIf = (ServerIdentityInterface) sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");

        // neither LSP nor ESS: clear the registration and file sync settings
        if(!sessMgr.isRoleLsp() && !sessMgr.isRoleEss()) {
    	     // This applies only to a server that is neither LSP nor ESS. The registration and
    	     // file sync addresses are blanked in the identity and removed from the session.
    	     if(sessMgr.isRoleMain()) {
    		  sidIf.setServerRole("main");
    	     }
    	     else {
    		  sidIf.setServerRole("no");
    	     }

    	     // set values!
    	     sidIf.setRegistrationIP(("")); 
    	     sidIf.setFileSyncIP(1, "");
    	     sidIf.setFileSyncIP(2, "");
    	     sidIf.setFileSyncIP(3,"");
    	     sidIf.setFileSyncIP(4,"");
    	     	   
    	     // eliminate from sessMgr
    	     sessMgr.removeAttribute("server.registerIP");
    	     sessMgr.removeAttribute("server.fileSyncIP1");
    	     sessMgr.removeAttribute("server.fileSyncIP2");
    	     sessMgr.removeAttribute("server.AltSyncIP1");
    	     sessMgr.removeAttribute("server.AltSyncIP2");
        }

        // if role has changed, force init.
        sidIf.setSrvRoleChange(checkRoleChanged(sessMgr));
        // The role-change flag must be set before this save so that it is stored together with the
        // identity.
        sidIf.save(sessMgr.getPlatformString());
  
 	output("Successfully processed Optional Selections!");
    }
    catch(Exception e) {
         	 
	    // Now log the press
	    tmpStr = " | Submit | Continue";
	    entireLog.append("\n"+logLine).append(tmpStr);
	    

	    // Any failure above sends the log with "f", records error 22109 and redirects with "7".
	    syslog.sendToSyslog(entireLog, "f");
	    syslog = null;
	    entireLog = null;
	    
	    sessMgr.getLogger().error(this, e.getMessage(), e);
	    
	    sessMgr.setLastError(22109);
	    redirect("7");
	    return null;
    }

    // The media server is committed only when no optional service was selected. Otherwise the
    // selections are saved, and configuration continues on the optional pages.
    if (maxStep == -1) {
      //********************************************
      //********** CONFIGURE MEDIA SERVER **********
      //********************************************

      output("Configuring the Media Server...");

      // abort if the NIC count differs from the recorded one
      if (sessMgr.isS8500()) {
          try {
              ServerInterface srv =
                    (ServerInterface) sessMgr.getInterfaceFactory().
                                               createServerInterface("Server");
      	      // On S8500 the current NIC count must equal the recorded one. A missing recorded
      	      // value also aborts, with error 22113.
      	      int ports = srv.getEthPorts();

              String prvPorts = sessMgr.getAttribute(
                        "server.SrvIdentity.ports");

              if (prvPorts == null ||
                        !String.valueOf(ports).equals(prvPorts)) {
                    sessMgr.getLogger().error(this,"Previous NIC: " + prvPorts +
                              " Current NIC: " + ports);
                    sessMgr.setLastError(22113);
                    syslog.sendToSyslog(entireLog, "f");
                    syslog = null;
                    entireLog = null;

                    redirect("7");
                    return null;
              }
          }
          catch(Exception e) {
                sessMgr.getLogger().error(this,e.getMessage());
                sessMgr.setLastError(22106);
                syslog.sendToSyslog(entireLog, "f");
                syslog = null;
                entireLog = null;
                redirect("7");
                return null;
          }
      }

      try {
        // The stored profile must be removed before the commit. A failure here aborts with 22109.
        sessMgr.removeObject("server.SrvIdentity.profile");
      }
      catch(Exception e) {
        sessMgr.getLogger().error(this,e.getMessage());
        sessMgr.setLastError(22109);
        syslog.sendToSyslog(entireLog, "f");
        syslog = null;
        entireLog = null;
        redirect("7");
        return null;
      }

      // Call the commit for the Config Object
      try {
        ConfigInterface configIf =
            (ConfigInterface) sessMgr.getInterfaceFactory().
                                    createServerInterface("Config");
        // after a tomcat restart only the flag is cleared, no commit is done
        if(!sessMgr.isTomcatRestarted()) {
            // After a Tomcat restart, only the restart flag is cleared and no commit runs.
            configIf.commit(this, sessMgr.getPlatformString());
        }
        else {
            sessMgr.settomcatRestarted(false);
        }

        output("Successfully configured the Media Server!");
      }
      catch(Exception e) {
        sessMgr.getLogger().error(this,e.getMessage());
        sessMgr.setLastError(ERR_CONF);
        syslog.sendToSyslog(entireLog, "f");
        syslog = null;
        entireLog = null;
        redirect("7");
        return null;
      }

      try {
        // A failed save after a successful commit is only logged, and the redirect still happens.
        sessMgr.save();
      }
      catch(Exception e) {
        sessMgr.getLogger().error(this,e.getMessage());
      }
    }

    else {

        /*********************
         **
         ** Save session
         **
         ********************/
        sessMgr.setAttribute(Optional.MAX_STEPS, String.valueOf(maxStep));

        //***********************************************
        //***** SAVE SESSION FOR FUTURE CONFIG **********
        //**********************************************

        output("Saving Optional Selections...");

        try {
            // This save keeps MAX_STEPS as a decimal string, for example "3". Unlike the commit
            // path, a failure here aborts with 22109.
            sessMgr.save();
            output("Successfully saved Optional Selections!");
        }
        catch(Exception e) {
            sessMgr.getLogger().error(this,e.getMessage());
            sessMgr.setLastError(22109);
            syslog.sendToSyslog(entireLog, "f");
            syslog = null;
            entireLog = null;
            redirect("7");
            return null;
        }
  }

  syslog.sendToSyslog(entireLog, "s");
  syslog = null;
  entireLog = null;

  // ******************************************
  // 		Redirect the page
  // ******************************************
  sessMgr.getLogger().debug(this,"OptionalProgress: rc:" + rc);

  /* Special processing for the LSP & S8300 case */
  if(rc.equals("0") && sessMgr.isS8300() &&
             sessMgr.isRoleLsp()) {

    // With nothing selected, LSP on S8300 is redirected with "6" instead of "0".
    rc = "6";
  }

  // The response is produced by the redirect, so no template name is returned.
  redirect(rc);

  return null;
} // end method

/**
* Checks to see if role changed. The role could be main/lsp/ess
* @return boolean true or false
*/
private boolean checkRoleChanged(SessionManager sessMgr) throws Exception{

    // The role counts as changed when a main server (neither LSP nor ESS) sees system role "lsp".
    // It also counts as changed when an LSP or ESS server sees "main", when LSP sees "ess", when
    // ESS sees "lsp", or when isCtrlChanged reports a changed registration or file sync address.
    // Main against "ess" is not a change.
    ServerInterface svrIf = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
    String sysRole = svrIf.getRole();
    boolean result = true;
    boolean main = true;
    
    if (sessMgr.isRoleLsp() || sessMgr.isRoleEss()) {
        main = false;
    }

    String regIP = sessMgr.getAttribute("server.registerIP");
    String syncIP1 = sessMgr.getAttribute("server.fileSyncIP1");
    if ((main && sysRole.equals("lsp"))
        || (!main && ((sysRole.equals("main"))
          || (sessMgr.isRoleLsp() && sysRole.equals("ess"))
          || (sessMgr.isRoleEss() && sysRole.equals("lsp"))
           || svrIf.isCtrlChanged(regIP, syncIP1)))) {
        
        // RE Initialized
        sessMgr.setAttribute("server.roleChanged", "yes");
        // 8300-C
        if (sessMgr.isS8300()) {
            // A role change on S8300 marks media gateways unconfigured. MGC_1 and MGC_2 are kept
            // only when ImportEPW is set.
            sessMgr.setAttribute("mediaGateways.unconfigured", "yes");
            if(sessMgr.getAttribute("ImportEPW")==null) {
                sessMgr.removeAttribute("MGC_1");
                sessMgr.removeAttribute("MGC_2");
            }
        }
    }
    else {
        // RE Initialized
        sessMgr.setAttribute("server.roleChanged","no");
        result = false;
    }
    
    // persist the role changed flags
    try {
        // A failed save is only logged, and the computed result is still returned.
        sessMgr.save();
    }
    catch(Exception ex) {
         sessMgr.getLogger().error(this, ex.getMessage());
    }

    return result;
  }
}
