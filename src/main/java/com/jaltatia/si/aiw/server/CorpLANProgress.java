/*
 * Handles a submitted corporate LAN settings form in the server setup flow. It picks a page title
 * from which control networks (CNA, CNB, PE) share the corporate LAN interface, then reads the
 * posted addresses, stores them in the session and writes them through a server identity
 * interface, all before choosing the next page. Syslog entries collect in one buffer, and each
 * entry is prefixed by the request's syslog format plus the page title. Only changed values are
 * added, and the buffer is sent with "f" on each failure path and with "s" once the save succeeds.
 * When CNA, CNB or PE share the corporate LAN interface, the same values are copied to them before
 * a single save.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class CorpLANProgress extends ProgressBase implements PageViewInterface {

    /**
     * String-factory keys for the step title; process picks one by which of CNA, CNB and PE match
     * the corporate LAN interface.
     */
    private static final String K_TITLE      = "Server.CorpLAN.StatusTitle";
    private static final String K_CNA_TITLE  = "Server.CorpLAN.CnaTitle";
    private static final String K_CNB_TITLE  = "Server.CorpLAN.CnbTitle";
    private static final String K_PE_TITLE   = "Server.CorpLAN.PeTitle";
    private static final String K_CNAB_TITLE = "Server.CorpLAN.CnabTitle";
    private static final String K_CNABPE_TITLE = "Server.CorpLAN.CnabpeTitle";
    private static final String K_CNAPE_TITLE = "Server.CorpLAN.CnapeTitle";

    private static final String K_DEFAULT_TITLE = "Server.Common.DefaultTitle";

    /**
     * Progress messages passed to output() as the values are processed, copied to each sharing
     * network and saved.
     */
    private static final String K_PROC_CNA_INPUT = "Server.Common.CopyCNA";
    private static final String K_PROC_CNA_SUCC  = "Server.Common.CopiedCNA";
    private static final String K_PROC_CNB_INPUT = "Server.Common.CopyCNB";
    private static final String K_PROC_CNB_SUCC  = "Server.Common.CopiedCNB";
    private static final String K_PROC_PE_INPUT  = "Server.Common.CopyPE";
    private static final String K_PROC_PE_SUCC   = "Server.Common.CopiedPE";
    private static final String K_PROC_INPUT     = "Server.CorpLAN.ProcData";
    private static final String K_PROC_SUCC      = "Server.CorpLAN.ProcSucc";
    private static final String K_SAVING         = "Server.Common.Saving";
    private static final String K_SAVED          = "Server.Common.Saved";

    /**
     * Single-host mask sent with the CMM IP address to setMsgServerIPAddr.
     */
    public static final String MSG_SRV_MASK      = "255.255.255.255";

    /**
     * Assigned at the start of each process call and used throughout that call.
     */
    private SessionManager sessMgr = null;

    /**
     * Every path returns null; the outcome is given by redirect(), with target "9" used by every
     * failure path.
     */
    public String process(SessionManager sessionMgr, HttpServletRequest req, Context vCtx) {

        sessMgr = sessionMgr;

        // lanNum must be non-null: a null value throws in the first equals below, which lands in
        // the catch and takes the default-title failure path.
        String lanNum = sessMgr.getAttribute("server.SrvIdentity.corpLAN");
        String cnaNum = sessMgr.getAttribute("server.SrvIdentity.cna");
        String cnbNum = sessMgr.getAttribute("server.SrvIdentity.cnb");
        String peNum  = sessMgr.getAttribute("server.SrvIdentity.pe");

        String PageTitle = "Media Server - CorpLAN";
        AiwSyslog g = new AiwSyslog();

        String logLine = "";
        StringBuffer entireLog = null;
        String tmpStr = null;

        try {

            // The three-way match must be tested before the two-way ones, or an interface shared
            // by CNA, CNB and PE would get the CNA/CNB title. For example, lan=cna=cnb="eth0" with
            // pe="eth1" skips the first branch and takes the CNA/CNB one. If lan matches CNB and
            // PE but not CNA, the CNB branch is the one taken.
            if (lanNum.equals(cnaNum) && lanNum.equals(cnbNum) && lanNum.equals(peNum)) {
                PageTitle = "Media Server - CNA/CNB/PE/CorpLAN";
                setTitle(sessMgr.getStringFactory().get(K_CNABPE_TITLE));
            } else if (lanNum.equals(cnaNum) && lanNum.equals(cnbNum)) {
                PageTitle = "Media Server - CNA/CNB/CorpLAN";
                setTitle(sessMgr.getStringFactory().get(K_CNAB_TITLE));
            } else if (lanNum.equals(cnaNum) && lanNum.equals(peNum)) {
                PageTitle = "Media Server - CNA/PE/CorpLAN";
                setTitle(sessMgr.getStringFactory().get(K_CNAPE_TITLE));
            } else if (lanNum.equals(cnaNum)) {
                PageTitle = "Media Server - CNA/CorpLAN";
                setTitle(sessMgr.getStringFactory().get(K_CNA_TITLE));
            } else if (lanNum.equals(cnbNum)) {
                PageTitle = "Media Server - CNB/CorpLAN";
                setTitle(sessMgr.getStringFactory().get(K_CNB_TITLE));
            } else if (lanNum.equals(peNum)) {
                PageTitle = "Media Server - PE/CorpLAN";
                setTitle(sessMgr.getStringFactory().get(K_PE_TITLE));
            } else {
                setTitle(sessMgr.getStringFactory().get(K_TITLE));
            }

            // This line is reused as the prefix of every later syslog entry; it is also handed to
            // AiwSyslog as the current page title.
            logLine = g.getSyslogFormat(sessMgr,req) + PageTitle ;
            entireLog = new StringBuffer("");
            entireLog.append(logLine);
            AiwSyslog.setPageTitle(logLine);

        } catch (Exception e) {

            // Any failure while choosing the title or building the log line ends here. The page
            // still needs init() before output() can be called, and last error 22108 is recorded
            // before the failure entry is sent.
            sessMgr.getLogger().error(this, e.getMessage());

            setTitle(sessMgr.getStringFactory().get(K_DEFAULT_TITLE));

            if (!init(sessMgr, vCtx))
                return null;

            output(sessMgr.getStringFactory().get(K_PROC_INPUT));

            sessMgr.setLastError(22108);
            tmpStr = " | Submit | Continue";
            // the failure may have happened before the log buffer was created
            if (entireLog == null)
                entireLog = new StringBuffer(logLine);
            entireLog.append("\n" + logLine).append(tmpStr);
            g.sendToSyslog(entireLog, "f");
            g = null;
            entireLog = null;

            redirect("9");
            return null;

        }

        // If init() fails, the method returns without redirecting or sending the syslog buffer.
        if (!init(sessMgr, vCtx))
            return null;

        output(sessMgr.getStringFactory().get(K_PROC_INPUT));

        /**
         * Get all of the post data //
         */
        String actSrv = sessMgr.getPostParameter("actSrv");
        String srv1 = sessMgr.getPostParameter("srv1");
        String srv2 = sessMgr.getPostParameter("srv2");
        String gateway = sessMgr.getPostParameter("gateway");
        String subnet = sessMgr.getPostParameter("subnet");
        String speed = sessMgr.getPostParameter("speed");
        String tagging = sessMgr.getPostParameter("tagging");

        /**
         * CMM IP address, posted only on S8400 and S8510
         */

        String messagingIPAddress = null;

        // The CMM IP is read only on S8400 and S8510; elsewhere it stays null and is not stored,
        // written or logged.
        if (sessMgr.isS8400() || sessMgr.isS8510()) {
            messagingIPAddress= sessMgr.getPostParameter("msgIP");
        }

        // Off S8700, the active-server and second-server values are forced to empty, so the null
        // check below passes without them and empty strings are stored and written. On S8700 the
        // needActive attribute must be present, and anything other than "yes" clears only actSrv.
        if (!sessMgr.isS8700()) {
            actSrv = "";
            srv2 = "";
        } else
            // See if we need an Active Server
        if (!sessMgr.getAttribute("server.SrvIdentity.needActive").equals("yes")) {
            actSrv = "";
        }

        sessMgr.getLogger().debug(this, "ActSrv: " + actSrv + " - Srv1: " + srv1 +
                " - Srv2: " + srv2 + " - Gateway: " + gateway + " - Subnet: " + subnet +
                " - Speed: " + speed + " - Tagging: " + tagging);

        // tagging is left out of this check because a missing value defaults to "no" further down.
        if ((actSrv == null) || (srv1 == null) || (srv2 == null) || (gateway == null) || (subnet == null) || (speed == null)) {

            sessMgr.getLogger().error(this, "Post Parameters from " + "server.CorpLAN" + "\n" +
                    "actSrv" + " = " + actSrv + "\n" + "srv1" + " = " + srv1 + "\n" +
                    "srv2" + " = " + srv2 + "\n" + "gateway" + " = " + gateway + "\n" +
                    "subnet" + " = " + subnet + "\n" + "speed" + " = " + speed + "\n" +
                    "tagging" + " = " + tagging);

            // Missing post data records error 22100 and substep status 4; a failing session save
            // is only logged, and the redirect still happens.
            sessMgr.setLastError(22100);
            try {
                sessMgr.setSubstepStatus("server.CorpLAN", 4);
                sessMgr.save();
            } catch (Exception e) {
                sessMgr.getLogger().error(this, e.getMessage());
            }
            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
            g.sendToSyslog(entireLog, "f");
            g = null;
            entireLog = null;

			redirect("9");
            return null;
        }

        /**
         * Pull some stored data //
         */
        String ethNum = sessMgr.getAttribute("server.SrvIdentity.corpLAN");

        /**
         * Get case if old speed is null //
         */
        ServerInterface srv = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
        // oldspeed is used only to decide whether a Speed entry goes into the syslog. With no
        // stored speed, it is the interface's first reported speed, and "Unknown" becomes the last
        // SPEED_OPT entry.
        Vector speeds = srv.getEthSpeed(ethNum);
        String oldspeed = sessMgr.getAttribute("server.CorpLAN.speed");
        if (oldspeed == null) {
            oldspeed = (String) speeds.get(0);

            if (oldspeed.equals("Unknown"))
                oldspeed = SPEED_OPT[SPEED_OPT.length - 1];

        }

        // An absent tagging value counts as "no" for storage, the VLAN flags and the CMM IP
        // tagging argument.
        if (tagging == null)
            tagging = "no";

        /**
         * Store all of the data //
         */
        if (sessMgr.isS8700() && sessMgr.getAttribute("server.SrvIdentity.needActive").equals("yes"))
            sessMgr.setAttribute("server.CorpLAN.actSrv", actSrv);
        sessMgr.setAttribute("server.CorpLAN.srv1", srv1);
        sessMgr.setAttribute("server.CorpLAN.srv2", srv2);
        sessMgr.setAttribute("server.CorpLAN.gateway", gateway);
        sessMgr.setAttribute("server.CorpLAN.subnet", subnet);
        sessMgr.setAttribute("server.CorpLAN.speed", speed);
        sessMgr.setAttribute("server.CorpLAN.tagging", tagging);
        //store msgip (CMM IP) in session
         if (sessMgr.isS8400()|| sessMgr.isS8510())
         sessMgr.setAttribute("server.msgip",messagingIPAddress);

        output(sessMgr.getStringFactory().get(K_PROC_SUCC));
        output(sessMgr.getStringFactory().get(K_SAVING));

        /**
         * Submit the values.
         */
        ServerIdentityInterface srvId = (ServerIdentityInterface) sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");

        String platform = sessMgr.getPlatformString();

        /**
         * Log only the values that have changed
         */
        try {

            tmpStr = (srvId.getLanSrvIP(1) == null)? "" : srvId.getLanSrvIP(1);
            if (!tmpStr.equals(srv1)) {
                tmpStr = " | Server | " + srv1;
                entireLog.append("\n" + logLine).append(tmpStr);
            }
            tmpStr = (srvId.getLanMask() == null)? "" : srvId.getLanMask();
            if (!tmpStr.equals(subnet)) {
                tmpStr = " | Mask | " + subnet;
                entireLog.append("\n" + logLine).append(tmpStr);
            }
            tmpStr = (srvId.getLanGateway() == null)? "" : srvId.getLanGateway();
            if (!tmpStr.equals(gateway)) {
                tmpStr = " | Gateway | " + gateway;
                entireLog.append("\n" + logLine).append(tmpStr);
            }
            tmpStr = (oldspeed == null)? "" : oldspeed;
            if (!tmpStr.equals(speed)) {
                tmpStr = " | Speed | " + speed ;
                entireLog.append("\n" + logLine).append(tmpStr);
            }
            // Server 2 and the active server are compared only on S8700, because elsewhere both
            // were forced to empty.
            if (sessMgr.isS8700()) {
                tmpStr = (srvId.getLanSrvIP(2) == null)? "" : srvId.getLanSrvIP(2);
                if (!tmpStr.equals(srv2)) {
                    tmpStr = " | Server 2 | " + srv2;
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
                tmpStr = (srvId.getLanActSrvIP() == null)? "" : srvId.getLanActSrvIP();
                if (!tmpStr.equals(actSrv)) {
                    tmpStr = " | Active Server | " + actSrv;
                    entireLog.append("\n" + logLine).append(tmpStr);
                }
            }
            // The CMM IP address is always logged on S8400 and S8510
            if (sessMgr.isS8400()|| sessMgr.isS8510()) {
                tmpStr = " | CMM IP | " + messagingIPAddress;
                entireLog.append("\n" + logLine).append(tmpStr);
            }

            // The setters come after every comparison so the reads above still return the old
            // values. actSrv and srv2 are written even when empty.
            srvId.setLanActSrvIP(actSrv, platform);
            srvId.setLanSrvIP(1, srv1, platform);
            srvId.setLanSrvIP(2, srv2, platform);
            srvId.setLanGateway(gateway);
            srvId.setLanMask(subnet);
            srvId.setLanSpeed(speed);

            // Only the exact value "yes" turns VLAN on. The "click" or "unclick" entry is logged
            // only when the current flag is about to change.
            if (tagging.equals("yes")) {
            	if (!srvId.getLanVLAN()) {
            		tmpStr = " | VLAN | click";
            		entireLog.append("\n" + logLine).append(tmpStr);
            	}
            	srvId.setLanVLAN(true);
            } else {
            	if (srvId.getLanVLAN()) {
            		tmpStr = " | VLAN | unclick";
            		entireLog.append("\n" + logLine).append(tmpStr);
            	}
            	srvId.setLanVLAN(false);
            }
            /**
             * Set the msg server ip address
             */
          if (sessMgr.isS8400()|| sessMgr.isS8510())
            srvId.setMsgServerIPAddr(messagingIPAddress, MSG_SRV_MASK,lanNum,
                tagging.equals("no") ? "0" : "1");

            /**
             * Sync all control ethernets //
             */
            // Control Network A
            if (lanNum.equals(cnaNum)) {
                output(sessMgr.getStringFactory().get(K_PROC_CNA_INPUT));
                srvId.setCnaActSrvIP(actSrv, platform);
                srvId.setCnaSrvIP(1, srv1, platform);
                srvId.setCnaSrvIP(2, srv2, platform);
                srvId.setCnaGateway(gateway);
                srvId.setCnaMask(subnet);
                srvId.setCnaSpeed(speed);
                if (tagging.equals("yes"))
                    srvId.setCnaVLAN(true);
                else
                    srvId.setCnaVLAN(false);
                output(sessMgr.getStringFactory().get(K_PROC_CNA_SUCC));
            }
            // Control Network B
            if (lanNum.equals(cnbNum)) {
                output(sessMgr.getStringFactory().get(K_PROC_CNB_INPUT));
                srvId.setCnbActSrvIP(actSrv, platform);
                srvId.setCnbSrvIP(1, srv1, platform);
                srvId.setCnbSrvIP(2, srv2, platform);
                srvId.setCnbGateway(gateway);
                srvId.setCnbMask(subnet);
                srvId.setCnbSpeed(speed);
                if (tagging.equals("yes"))
                    srvId.setCnbVLAN(true);
                else
                    srvId.setCnbVLAN(false);
                output(sessMgr.getStringFactory().get(K_PROC_CNB_SUCC));
            }
            // Processor Ethernet
            if (lanNum.equals(peNum)) {
                output(sessMgr.getStringFactory().get(K_PROC_PE_INPUT));
                sessMgr.getLogger().debug(this, "Lan Num = pe Num");
                srvId.setPeActSrvIP(actSrv, platform);
                srvId.setPeSrvIP(1, srv1, platform);
                srvId.setPeSrvIP(2, srv2, platform);
                srvId.setPeGateway(gateway);
                srvId.setPeMask(subnet);
                srvId.setPeSpeed(speed);
                if (tagging.equals("yes"))
                    srvId.setPeVLAN(true);
                else
                    srvId.setPeVLAN(false);

                // PE standby device settings are read from the post only for an in-use PE on
                // S8700, S8710 or S8720. They go both into the session and onto srvId.
                if ( (!peNum.equals("UNUSED")) && lanNum.equals(peNum) && (sessMgr.isS8700() || sessMgr.isS8710()
                        || sessMgr.isS8720())) {

                    String pesohDeviceIP = sessMgr.getPostParameter("pesohDeviceIP");
                    String pesohPriority = sessMgr.getPostParameter("pesohPriority");

                    sessMgr.getLogger().debug(this, "pesohDeviceIP - " + pesohDeviceIP);
                    sessMgr.getLogger().debug(this, "pesohPriority - " + pesohPriority);

                    sessMgr.setAttribute("server.PE.pesohDeviceIP", pesohDeviceIP);
                    sessMgr.setAttribute("server.PE.pesohPriority", pesohPriority);

                    srvId.setPEsohDeviceIP(pesohDeviceIP);
                    srvId.setPEsohPriority(pesohPriority);

                }
                output(sessMgr.getStringFactory().get(K_PROC_PE_SUCC));
            }

            // The Submit entry is added before saving, so both the failure send and the success
            // send include it.
            tmpStr = " | Submit | Continue";
            entireLog.append("\n" + logLine).append(tmpStr);
            // A ServerException from the save records its own error code, with error data mapped
            // from 22112. Any other exception in this block reaches the outer catch, which records
            // 22112 as the last error.
            try {

                /**
                 * Save the changes //
                 */
                srvId.save(platform);

            } catch (ServerException e) {

                g.sendToSyslog(entireLog, "f");
                g = null;
                entireLog = null;

                sessMgr.getLogger().error(this, e.getMessage());
                sessMgr.setLastError(e.getErrorCode());
                sessMgr.setLastErrorData(sessMgr.getErrorFactory().mapError(22112));
                redirect("9");
                return null;

            }

        } catch (Exception e) {

            // The partly built buffer is sent as a failure, so it holds whichever change entries
            // were added before the exception.
            g.sendToSyslog(entireLog, "f");
            g = null;
            entireLog = null;

            sessMgr.getLogger().error(this, e);
            sessMgr.setLastError(22112);
            redirect("9");
            return null;

        }


        // The success send happens only after srvId.save has returned without throwing.
        g.sendToSyslog(entireLog, "s");
        g = null;
        entireLog = null;

        /**
         * Log to the install log //
         */
        AiwInstallLogger.log("Corporate LAN -");
        AiwInstallLogger.log("\tActive Server: " + actSrv);
        AiwInstallLogger.log("\tServer 1: " + srv1);
        AiwInstallLogger.log("\tServer 2: " + srv2);
        AiwInstallLogger.log("\tGateway: " + gateway);
        AiwInstallLogger.log("\tSubnet Mask: " + subnet);
        AiwInstallLogger.log("\tSpeed: " + speed);
        AiwInstallLogger.log("\t802.1Q Tagging: " + tagging);
        if (sessMgr.isS8400() || sessMgr.isS8510())
            AiwInstallLogger.log("\tCMM IP: " + messagingIPAddress);


        // Status 2 marks the substep done; a failing session save is logged but does not stop the
        // redirect.
        try {
            sessMgr.setSubstepStatus("server.CorpLAN", 2);
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }

        output(sessMgr.getStringFactory().get(K_SAVED));

        /**
         * Go on to the next page //
         */
        String ethPE = sessMgr.getAttribute("server.SrvIdentity.pe");
        String ethCtrlNetA = sessMgr.getAttribute("server.SrvIdentity.cna");
        String ethCtrlNetB = sessMgr.getAttribute("server.SrvIdentity.cnb");

        // Target "0" is chosen when PE is in use on its own interface, separate from CNA, CNB and
        // the corporate LAN. For example, pe="eth2", cna=cnb="eth1", lan="eth0" gives "0".
        // Otherwise LSP or ESS roles go to "2" and all others to "1".
        if (!ethPE.equals("UNUSED") && !ethPE.equals(ethCtrlNetA) && !ethPE.equals(ethCtrlNetB) && !ethPE.equals(ethNum))
            redirect("0");
        else if (sessMgr.isRoleLsp() || sessMgr.isRoleEss()) {
            redirect("2");
        } else {
            redirect("1");
        }

        return null;

    }

}
