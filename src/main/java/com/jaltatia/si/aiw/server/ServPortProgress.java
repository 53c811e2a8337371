package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 *  Verifies a proper configuration for the service port page and then redirects.
 * 
 */
public class ServPortProgress extends ProgressBase 
                              implements PageViewInterface {

    // Page  TITLE Input
    private static final String K_TITLE = "Server.ServPort.StatusTitle";

    // Status indicating server input (service port config) is being verified
    private static final String K_VERIFY = "Server.ServPort.Verify";

    // Status message indicating page has been verified.
    private static final String K_VERIFIED = "Server.ServPort.Verified";

    // Logger ERROR message when Ethernet ports are NULL
    private static final String L_ERR_ETHPORTS =
        "Session Manager contains NULL data for ethernet ports selected !!!";

    /**
     * 
     * Verifies configuration for the service port page and then
     * forwards on.
     * 
     * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface
     */
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) {

        // Set up main title.
        setTitle(sessMgr.getStringFactory().get(K_TITLE));
        // The log line is built before init. If init fails, nothing is sent to syslog.
        String PageTitle = "Media Server - Service Port";
        AiwSyslog syslog = new AiwSyslog();
        String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
        StringBuffer entireLog = new StringBuffer("");
        String tmpStr = null;

        entireLog.append(logLine);

        // First call from base class / does start of table and next steps
        if (!init(sessMgr, vCtx))
            return null;

        // INFORM USER  EXECUTING ACTION
        output(sessMgr.getStringFactory().get(K_VERIFY));

        // ...and update sessionManager object.
        try {
            // Status 2 is saved before the port check, so it stays 2 even when the check redirects
            // to "9".
            sessMgr.setSubstepStatus("server.ServPort", 2);
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }

        // NEXT PAGE SECTION
        String nextPage = null;

        // All ethernet ports
        String [] eth = new String[] {sessMgr.getAttribute("server.SrvIdentity.dupLink"),
                                      sessMgr.getAttribute("server.SrvIdentity.cnb"),
                                      sessMgr.getAttribute("server.SrvIdentity.corpLAN"),
                                      sessMgr.getAttribute("server.SrvIdentity.pe")};

        // Control network A Ethernet port
        String ethCtrlNetA = sessMgr.getAttribute("server.SrvIdentity.cna");

        // All Next pages
        String[] choices = new String[] {"0", "1", "2", "3", "4", "5"};

        // Get the list of ethernet ports that have been selected.
        try {
            // The array order sets the target page: the first counted port wins, dupLink "0", cnb
            // "1", corpLAN "2", pe "3". The checks address cnb and corpLAN as length-3 and
            // length-2, so reordering or resizing eth breaks them. The comparisons are exact.
            for (int i=0; i<eth.length; i++){
                
                // A used corp. LAN port always counts; any other used port
                // counts only if it shares no interface with control
                // network B or the corp. LAN.
                if((!eth[i].equals("UNUSED")) && ((i == eth.length-2) || 
                        (((i != eth.length-3) ? 
                           !(eth[i].equals(eth[eth.length-3])): 
                           true) &&
                      !(eth[i].equals(eth[eth.length-2]))))){
                    
                    // Proc Eth only counts if it differs from control
                    // network A
                    if (!(i == 3)){
                        nextPage = choices[i];
                        break;
                    } else
                        if (!(ethCtrlNetA.equals(eth[i]))){
                            nextPage = choices[i];
                            break;
                        }
                }
                }
        } catch (NullPointerException npe) {
            // Any null port attribute ends up here. The submit is logged as failed with 22108, and
            // the user goes to page "9".
            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
            syslog.sendToSyslog(entireLog, "f");
            syslog = null;
            entireLog = null;

            // LOG ERROR
            sessMgr.getLogger().error(this, L_ERR_ETHPORTS);

            // ...and SET LAST ERROR
            sessMgr.setLastError(22108);

            // ...and REDIRECT TO INPUT PAGE WITH ERROR.
            redirect("9");
            return null;
        }

        // nextPage will be null if no port was selected
        if (null == nextPage) {
	   
            // If no port counted, the next page is "4", or "5" for an LSP or ESS role.
            if (sessMgr.isRoleLsp() == false && 
                  sessMgr.isRoleEss() == false) {
               // And if we are not a LSP or ESS ...
               nextPage = choices[4];
            } else {
               // We are an LSP or ESS.
               nextPage = choices[5];
            }
        }

        // INFORM USER
        output(sessMgr.getStringFactory().get(K_VERIFIED));

        // Log the submission.
        tmpStr = " | Submit | Continue";
        entireLog.append("\n" + logLine).append(tmpStr);
        syslog.sendToSyslog(entireLog, "s");
        syslog = null;
        entireLog = null;

        // REDIRECT TO NEXT PAGE.
        redirect(nextPage);

        // Indicate that redirect already done.
        return null;
    }
}
