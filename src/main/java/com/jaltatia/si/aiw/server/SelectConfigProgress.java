/*
 * Runs the Configure/Copy progress step in two passes, chosen by whether the session attribute
 * "server.SelectConfig.ready" equals "ready". The first pass reads the interface assignments and
 * active-server details through the ServerIdentity interface. It derives the alias and active
 * flags from them, stores a ServerProfile in the session, and redirects to "3". The second pass
 * validates the posted server number and choice, and syslogs only the fields that changed against
 * the previous submission or the stored profile. It then saves the server number and sets the
 * substep statuses for configure or copy before redirecting. Most failure paths go through
 * redirectError, which marks the SelectConfig substep 4 and redirects to "2".
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * It will get server identity parameters from running filesystem, save the
 * info to wizard filesystem then forward to next page.
 */
public class SelectConfigProgress extends ProgressBase
        implements PageViewInterface {

    // / Progress page title string key
    private static final String K_TITLE = "Server.SelectConfig.StatusTitle";

    // / Status: processing input
    private static final String K_PROC_INPUT = "Server.Common.ProcInput";
    // / Status indicating successful processing
    private static final String K_PROC_SUCC = "Server.Common.ProcSucc";
    // / Status: getting configuration
    private static final String K_GET_CONFIG = "Server.SrvIdentity.GetConfig";
    // / Status: configuration collected
    private static final String K_GET_CONFIG_SUCC = 
                                     "Server.SrvIdentity.GetConfigSucc";
    // / Status: saving configuration
    private static final String K_SAVING = "Server.Common.Saving";
    // / Status: saved
    private static final String K_SAVED = "Server.Common.Saved";

    /**
     * Stored as the needAlias and needActive value in the first pass; the second pass uses a
     * literal with the same text as its checkbox default.
     */
    private static final String NO = "no";

    /// Post parameter: selected option, configure or copy
    public static final String CHOICE = "choice";
    /// Post parameter: control network interfaces in same subnet.
    public static final String CN_SAME_SUBNET = "ctrlCMSubnet";
    /// Post parameter: corporate LAN interface in same subnet.
    public static final String LAN_SAME_SUBNET = "lanCMSubnet";
    /// Post parameter: server number
    public static final String SRV_NUM = "srvNum";

    /**
     * Collect configuration data, saves it to wizard filesystem, updates
     * status, and forward to next page.
     * 
     * @see com.jaltatia.si.aiw.infrastructure.ProgressBase
     */
    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context Vcontext) {

        // Set up main title.
        setTitle(sessMgr.getStringFactory().get(K_TITLE));

        // First call from base class / does start of table and next steps
        if (!init(sessMgr, Vcontext))
            return null;

        // Determine if this is first pass (execute action) or second pass to
        // determine if action complete.
        String ready = sessMgr.getAttribute("server.SelectConfig.ready");
        // The first pass gathers data and redirects, and the posted form is not read on this pass.
        if (!ready.equals("ready")) {
            output(sessMgr.getStringFactory().get(K_GET_CONFIG));

            // Collect server identity parameters.

            String cnaNum = null;
            // These are declared outside the try so the second try block can build the
            // ServerProfile from them.
            String srvPortNum = null;
            String dupNum = null;
            String cnbNum = null;
            String corpLanNum = null;
            String srvNum = null;
            String peInterface = null;
            // srvDup is set only on S8720 and is read later only under the same isS8720 condition,
            // so it stays null elsewhere without being used.
            String srvDup = null;
            String needAlias = null;
            String needActive = null;

            try {
                ConfigInterface confIntf = (ConfigInterface) sessMgr
                        .getInterfaceFactory().createServerInterface("Config");

                // The Config interface is initialised with the platform string before any identity
                // getter runs.
                confIntf.init(sessMgr.getPlatformString());

                ServerIdentityInterface srvId 
                        = (ServerIdentityInterface) sessMgr
                        .getInterfaceFactory()
                        .createServerInterface("ServerIdentity");

                // A null getter result that is dereferenced in the checks below throws inside this
                // try and is reported as error 22106.
                cnaNum = srvId.getCnaEthNum();
                srvPortNum = srvId.getLaptopEthNum();
                dupNum = srvId.getDupEthNum();
                cnbNum = srvId.getCnbEthNum();
                corpLanNum = srvId.getLanEthNum();
                srvNum = srvId.getSrvNo();
                peInterface = srvId.getPeEthNum();

                if (sessMgr.isS8720()) {
                    ServerInterface srv = (ServerInterface) sessMgr
                            .getInterfaceFactory().createServerInterface(
                                    "Server");

                    // "sw" or "hw", the same values the SrvDup page compares against to decide
                    // which option it renders as checked.
                    srvDup = srv.isSoftwareDuplication() ? SrvDup.SW : SrvDup.HW;
                }

                // 'lanSameSubnet' is set when 'getActiveName' returns a
                // non-empty string.
                boolean lanSameSubnet = (!srvId.getActiveName().equals("")) ? true
                        : false;

                // Check if corp. LAN shares an interface with control
                // network A, control network B or the processor ethernet
                // (and is not "UNUSED").
                if (!(corpLanNum.equals("UNUSED"))
                        && (cnaNum.equalsIgnoreCase(corpLanNum) 
                                || cnbNum.equalsIgnoreCase(corpLanNum)
                                || peInterface.equalsIgnoreCase(corpLanNum))) {
                    // The LAN shares an interface with CNA, CNB or PE, so both flags follow
                    // lanSameSubnet. For example, LAN "eth1" equal to CNA "eth1" with a non-empty
                    // active name gives needAlias "yes" and needActive "yes".
                    if (lanSameSubnet) {
                        needAlias = "yes";
                        needActive = "yes";
                    } else {
                        needAlias = NO;
                        needActive = NO;
                    }
                } else {
                    // needAlias is "no" only when all three active-server IPs are empty. For
                    // example, empty CNA and CNB IPs with a non-empty PE IP still give "yes".
                    if (srvId.getCnaActSrvIP().equals("")
                            && srvId.getCnbActSrvIP().equals("")
                            && srvId.getPeActSrvIP().equals(""))
                        needAlias = NO;
                    else
                        needAlias = "yes";

                    if (lanSameSubnet) {
                        needActive = "yes";
                    } else {
                        needActive = NO;
                    }
                }
            } catch (Exception e) {
                // A failure while reading identity data ends the first pass with error 22106 and
                // the exception text as extra error data.
                sessMgr.getLogger().error(this, e.getMessage());
                redirectError(sessMgr, 22106, e.getMessage());
                return null;
            }

            // Save data in local structure
            try { 
                // The nine-argument constructor fixes the port count at 5. The second pass reads
                // this object back and uses it as the comparison baseline for the server number
                // and both checkboxes.
                sessMgr.storeObject("server.SrvIdentity.profile", 
                                                new ServerProfile(cnaNum,
                                                                  srvPortNum,
                                                                  dupNum,
                                                                  cnbNum,
                                                                  corpLanNum,
                                                                  srvNum,
                                                                  needAlias,
                                                                  needActive,
                                                                  peInterface));

                // Store the duplication type on S8720 unless an EPW is imported.
                String importEpw = sessMgr.getAttribute("ImportEPW");
                // A null or "no" (any case) ImportEPW stores the detected duplication type; any
                // other value leaves an existing "server.SrvDup.choice" untouched.
                if (importEpw == null || importEpw.equalsIgnoreCase("no")) {
                    if (sessMgr.isS8720()) {
                        sessMgr.setAttribute("server.SrvDup.choice", srvDup);
                    }
                }
            } catch (Exception e) {
                // Failures while storing the profile or the duplication choice are reported as
                // error 22109.
                sessMgr.getLogger().error(this, e.getMessage());
                redirectError(sessMgr, 22109, 
                        e.getMessage());
                return null;
            }

            output(sessMgr.getStringFactory().get(K_GET_CONFIG_SUCC));

            // NEXT PAGE SECTION
            redirect("3");

            // Null is returned because the page output has already been replaced by the redirect.
            return null;
        } else {    
            // Doing second pass, get post entries
            output(sessMgr.getStringFactory().get(K_PROC_INPUT)); 
            // srvNum and choice are required; the two subnet parameters may be absent and are
            // defaulted further down.
            String srvNum = sessMgr.getPostParameter(SRV_NUM);
            String choice = sessMgr.getPostParameter(CHOICE);
            String cnCMsub = sessMgr.getPostParameter(CN_SAME_SUBNET);
            String lanCMsub = sessMgr.getPostParameter(LAN_SAME_SUBNET);

            ServerProfile srvProf = null;

            sessMgr.getLogger().debug(
                    this,
                    "ServerNumber: " + srvNum + " - Configure/Copy: " + choice
                            + " - CtrlNetSameSubnet: " + cnCMsub
                            + " - LanSameSubnet: " + lanCMsub);

            // A missing server number or choice logs all four posted values and sets error 22100.
            // It then repeats redirectError's status-4, save and redirect-"2" steps without
            // attaching error data.
            if ((null == srvNum) || (null == choice)) {
                sessMgr.getLogger().error(
                        this,
                        "Post Parameters from server.SelectConfig\n" 
                                + SRV_NUM
                                + " = " + srvNum + "\n" 
                                + CHOICE 
                                + " = " 
                                + choice + "\n" 
                                + CN_SAME_SUBNET 
                                + " = " 
                                + cnCMsub + "\n" 
                                + LAN_SAME_SUBNET 
                                + " = " 
                                + lanCMsub);

                // A failing save below is only logged, so the redirect still happens.
                sessMgr.setLastError(22100);

                // Set current status
                try {
                    sessMgr.setSubstepStatus("server.SelectConfig", 4);
                    sessMgr.save();
                } catch (Exception e) {
                    sessMgr.getLogger().error(this, e.getMessage());
                }

                redirect("2");
                return null;
            }

            // A profile read failure records error 22108 but does not stop the pass, so srvProf
            // may be null and the baseline lookups below guard against that.
            try {
                srvProf = (ServerProfile) sessMgr
                        .getObject("server.SrvIdentity.profile");
            } catch (Exception e) {
                sessMgr.getLogger().error(this, e.getMessage());
                sessMgr.setLastError(22108);
            }

            String PageTitle = "Media Server - Configure/Copy";
            AiwSyslog syslog = new AiwSyslog();
            // Every log line starts with this prefix. entireLog begins with the bare prefix, and
            // each changed field appends another prefixed line.
            String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
            StringBuffer entireLog = new StringBuffer("");
            String tmpStr = null;
            
            entireLog.append(logLine);
            AiwSyslog.setPageTitle(logLine);

            // Log the values that differ from the previous input or,
            // without previous input, from the stored profile.
            tmpStr = sessMgr.getAttribute( "server.SelectConfig.srvNum");
            // The baseline is the previously submitted value, then the profile's server number,
            // then "". For example, with no earlier attribute, a profile number "1" and a posted
            // "2", " | Server No. | 2" is appended.
            if (null == tmpStr) {
                tmpStr = (null != srvProf && null != srvProf.getSrvNum())
                        ? srvProf.getSrvNum() : "";
            }
            if (!tmpStr.equals(srvNum)) {
                tmpStr = " | Server No. | " + srvNum;
                entireLog.append("\n" + logLine).append(tmpStr);
            }
            tmpStr = sessMgr.getAttribute( "server.SelectConfig.choice");
            if (null == tmpStr) {
                // With no earlier submission, "config" is treated as the prior choice, so only a
                // copy selection is logged the first time.
                tmpStr = "config";
            }
            if (!tmpStr.equals(choice)) {
                tmpStr = " | Choice | " + choice;
                entireLog.append("\n" + logLine).append(tmpStr);
            }
            // An unchecked checkbox is not posted, so a missing value becomes "no" before it is
            // compared, stored and install-logged.
            if (null == cnCMsub) {
                cnCMsub = "no";
            }
            if (null == lanCMsub) {
                lanCMsub = "no";
            }
            tmpStr = sessMgr.getAttribute( "server.SelectConfig.ctrlCMSubnet");
            if (null == tmpStr) {
                // The control-network checkbox is compared against the profile's needAlias, and
                // the LAN checkbox below against needActive. The check or uncheck wording follows
                // the new value.
                tmpStr = (null != srvProf && null != srvProf.getNeedAlias())
                        ? srvProf.getNeedAlias() : "";
            }
            // For example, needAlias "yes" and no posted ctrlCMSubnet gives "no", which differs
            // from "yes", so " | Ctrl Ntw | uncheck" is appended.
            if (cnCMsub.equals("no")) {
                if (!tmpStr.equals(cnCMsub)) {
                    tmpStr = " | Ctrl Ntw | uncheck";
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
            } else {
                if (!tmpStr.equals(cnCMsub)) {
                    tmpStr = " | Ctrl Ntw | check";
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
            }
            tmpStr = sessMgr.getAttribute( "server.SelectConfig.lanCMSubnet");
            if (null == tmpStr) {
                tmpStr = (null != srvProf && null != srvProf.getNeedActive())
                        ? srvProf.getNeedActive() : "";
            }
            if (lanCMsub.equals("no")) {
                if (!tmpStr.equals(lanCMsub)) {
                    tmpStr = " | LAN Intf | uncheck";
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
            } else {
                if (!tmpStr.equals(lanCMsub)) {
                    tmpStr = " | LAN Intf | check";
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
            }
            // These stored values become the comparison baselines the next time this form is
            // submitted.
            sessMgr.setAttribute("server.SelectConfig.srvNum",      srvNum);
            sessMgr.setAttribute("server.SelectConfig.choice",    choice);
            sessMgr.setAttribute("server.SelectConfig.ctrlCMSubnet",     cnCMsub);
            sessMgr.setAttribute("server.SelectConfig.lanCMSubnet",    lanCMsub);
            
            // The Continue line is appended on every second pass, whether or not any field
            // changed.
            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);

            output(sessMgr.getStringFactory().get(K_PROC_SUCC));
            output(sessMgr.getStringFactory().get(K_SAVING));

            // NEXT PAGE SECTION

            // Set server number
            ServerIdentityInterface srvId = (ServerIdentityInterface) sessMgr
                    .getInterfaceFactory().createServerInterface(
                            "ServerIdentity");

            String platform = sessMgr.getPlatformString();

            try {
                // A ServerException from save reports the exception's own error code with the
                // mapped text of 22112. Any other exception reports 22112 with no data. Both paths
                // send the log with flag "f".
                srvId.setSrvNo(srvNum);

                try {
                    srvId.save(platform);
                } catch (ServerException e) {
                    syslog.sendToSyslog(entireLog, "f");
                    syslog = null;
                    entireLog = null;
                    sessMgr.getLogger().error(this, e.getMessage());
                    redirectError(sessMgr, e.getErrorCode(),
                            sessMgr.getErrorFactory().mapError(22112));
                    return null;
                }
            } catch (Exception e) {
                syslog.sendToSyslog(entireLog, "f");
                syslog = null;
                entireLog = null;
                sessMgr.getLogger().error(this, e);
                redirectError(sessMgr, 22112,
                        null);
                return null;
            }

            // The success path sends the accumulated log with flag "s" only after the server
            // number has been saved.
            syslog.sendToSyslog(entireLog, "s");
            syslog = null;
            entireLog = null;

            AiwInstallLogger.log("Server Number: " + srvNum);
            AiwInstallLogger.log("Configure/Copy Server: " + choice);
            AiwInstallLogger.log("Control Networks on same subnet: "
                    + cnCMsub);
            AiwInstallLogger.log("Corp. LAN Interface on same subnet: "
                    + lanCMsub);

            
            // Set substep status and save in sessionManager
            String rc;
            try {
                // choice is non-null here because of the earlier check. "config" gives rc "0", or
                // "4" on S8720, where the identity substep is also reset to 0. Any other value is
                // treated as copy.
                if (choice.equals("config")) {
                    // configure server.
                    rc = "0";
                    sessMgr.setSubstepStatus("server.CopySrvInfo", 3);

                    if (sessMgr.isS8720()) {
                        rc = "4";
                        // Reset SrvIdentity
                        sessMgr.setSubstepStatus("server.SrvIdentity", 0);
                    }

                    // Reset optional services
                    sessMgr.setSubstepStatus("server.Optional", 0);
                } else {
                    // copy server info: mark the identity, network and
                    // service substeps with status 3
                    rc = "1";
                    // The copy path gives rc "1" and sets fifteen substeps, from SrvDup through
                    // StaticRoutes, to status 3.
                    sessMgr.setSubstepStatus("server.SrvDup", 3);
                    sessMgr.setSubstepStatus("server.SrvIdentity", 3);
                    sessMgr.setSubstepStatus("server.CtrlNetA", 3);
                    sessMgr.setSubstepStatus("server.ServPort", 3);
                    sessMgr.setSubstepStatus("server.DupLink", 3);
                    sessMgr.setSubstepStatus("server.CtrlNetB", 3);
                    sessMgr.setSubstepStatus("server.ProcessorEthernet", 3);
                    sessMgr.setSubstepStatus("server.CorpLAN", 3);
                    sessMgr.setSubstepStatus("server.Optional", 3);
                    sessMgr.setSubstepStatus("server.EthSwitch", 3);
                    sessMgr.setSubstepStatus("server.Ups", 3);
                    sessMgr.setSubstepStatus("server.Dns", 3);
                    sessMgr.setSubstepStatus("server.Ntp", 3);
                    sessMgr.setSubstepStatus("server.Inads", 3);
                    sessMgr.setSubstepStatus("server.StaticRoutes", 3);

                }

                // Status 2 marks this substep done; the error paths set 4 instead.
                sessMgr.setSubstepStatus("server.SelectConfig", 2);

                sessMgr.save();

            } catch (Exception e) {
                sessMgr.getLogger().error(this, e.getMessage());
                // A status update or save failure here is reported as error 22109, and the already
                // chosen rc is not used.
                redirectError(sessMgr, 22109,
                        null);
                return null;
            }

            // This is reached only after the session save succeeded.
            output(sessMgr.getStringFactory().get(K_SAVED));

            // Redirect to Next Page.
            redirect(rc);
        }
        // Every path returns null because each one ends in a redirect.
        return null;
    }

    /**
     * Redirects user to input page with error. 
     * 
     * @param sessMgr session manager object.
     * @param lastErrCode last error code.
     * @param addErrMsg Additional Error Message.
     */
    public void redirectError(SessionManager sessMgr, int lastErrCode,
            String addErrMsg) {
        // Records the error code and, when given, extra text that the input page can show.
        sessMgr.setLastError(lastErrCode);
        if (addErrMsg != null)
            sessMgr.setLastErrorData(addErrMsg);

        try {
            // Marking the substep 4 and saving keeps the failed state in the session; a save
            // failure is only logged so that the redirect still happens.
            sessMgr.setSubstepStatus("server.SelectConfig", 4);
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }

        // "2" is the redirect target used by every error path in this class.
        redirect("2");
    }
}
