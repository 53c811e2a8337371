/*
 * Builds the Server Identity page, where the server names, server IDs and Ethernet interface
 * assignments of the stored server profile are shown for review. process first records step
 * progress, then requires a ServerProfile in the session under "server.SrvIdentity.profile".
 * Without one, it marks the page not ready and redirects, and any failure while loading the
 * profile sends the flow to the error branch. Each value comes from a saved session attribute when
 * present, otherwise from the live ServerIdentity interface or the profile, and is put into the
 * Velocity context as text or as per-option "selected" flags. The ready attribute written here is
 * what SrvIdentityError reads to pick its template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * The user is given the chance to verify/change the interface assignments of
 * the current server profile, and optionally give Server Names and Server IDs
 * for each server in the configuration.
 */
public class SrvIdentity extends ProgressBase implements PageViewInterface {
    /** Empty Object */
    public static final String EMPTY = "";

    /** Selected */
    public static final String SELECTED = "selected";

    /** Unused interface */
    public static final String UNUSED = "UNUSED";

    /** Interface numbers */
    public static final String[] ETH_NUMS = { "0", "1", "2", "3", "4", UNUSED };

    /** Server profile Object */
    public static final String PROFILE = "profile";

    /** Ready */
    public static final String READY = "ready";

    /** Yes */
    public static final String YES = "yes";

    /** No */
    public static final String NO = "no";

    /** Laptop */
    private static final String LAPTOP = "laptop";

    /** Lan */
    private static final String LAN = "lan";

    /** Active Server Name */
    public static final String ACTIVE_NAME = "activename";

    /** Server 1 Name */
    public static final String SERVER1_NAME = "server1name";

    /** Server 1 ID */
    public static final String S1ID = "s1id";

    /** Server 2 Name */
    public static final String SERVER2_NAME = "server2name";

    /** Server 2 ID */
    public static final String S2ID = "s2id";

    /** Not Available */
    public static final String NA = "NA";

    /** CNA */
    public static final String CNA = "cna";

    /** ServPort */
    public static final String SERV_PORT = "servPort";

    /** Duplication Link */
    public static final String DUP_LINK = "dupLink";

    /** CNB */
    public static final String CNB = "cnb";

    /** PE */
    public static final String PE = "pe";

    /** CorpLAN */
    public static final String CORP_LAN = "corpLAN";

    /** PE Field */
    public static final String PE_FIELD = "peField";

    /** Ports */
    public static final String PORTS = "ports";

    /** Need Alias */
    public static final String NEED_ALIAS = "needAlias";

    /** Need Active */
    public static final String NEED_ACTIVE = "needActive";

    /** Active server */
    public static final String ACT_SRV = "actSrv";

    /** Server 1 */
    public static final String SRV1 = "srv1";

    /** Server 1 ID */
    public static final String SRV1ID = "srv1ID";

    /** Server 2 */
    public static final String SRV2 = "srv2";

    /** Server 2 ID */
    public static final String SRV2ID = "srv2ID";

    /** Velocity active server */
    private static final String V_ACT_SRV = "ActSrv";
    /** Velocity server 1 */
    private static final String V_SRV1 = "Srv1";
    /** Velocity server 1 ID */
    private static final String V_SRV1ID = "Srv1ID";
    /** Velocity server 2 */
    private static final String V_SRV2 = "Srv2";
    /** Velocity server 2 ID */
    private static final String V_SRV2ID = "Srv2ID";
    /** Velocity subnet */
    private static final String V_SUBNET = "Subnet";
    /** Velocity ports */
    private static final String V_PORTS = "Ports";

    /** Velocity Table CNA */
    private static final String V_CNA[] = { "Cna0", "Cna1", "Cna2", "Cna3",
            "Cna4", "Cna5" };

    /** Velocity Table ServPort */
    private static final String V_SERV_PORT[] = { "ServPort0", "ServPort1",
            "ServPort2", "ServPort3", "ServPort4", "ServPort5" };

    /** Velocity Table Dup Link */
    private static final String V_DUP_LINK[] = { "DupLink0", "DupLink1",
            "DupLink2", "DupLink3", "DupLink4", "DupLink5" };

    /** Velocity Table CNB */
    private static final String V_CNB[] = { "Cnb0", "Cnb1", "Cnb2", "Cnb3",
            "Cnb4", "Cnb5" };

    /** Velocity Table CorpLAN */
    private static final String V_CORP_LAN[] = { "CorpLAN0", "CorpLAN1",
            "CorpLAN2", "CorpLAN3", "CorpLAN4", "CorpLAN5" };

    /** Velocity Table PE Description */
    private static final String V_PE_DESC[] = { "PE0", "PE1", "PE2", "PE3",
            "PE4", "PE5" };

    /** Velocity LAN same subnet */
    private static final String V_LAN_SAME_SUBNET = "LanCMSub";

    /** Velocity System ServPort */
    private static final String V_SYSTEM_SERV_PORT = "SystemServPort";

    /** Velocity System CorpLAN */
    private static final String V_SYSTEM_CORP_LAN = "SystemCorpLAN";

    /** Velocity Client */
    private static final String V_CLIENT = "Client";

    /** Velocity PE Description */
    private static final String V_PE_DESCRIPTION = "PEDescription";

    /** Velocity Software Duplication */
    private static final String V_SW_DUP = "SwDup";

    /** The velocity template for this page */
    public static final String TEMPLATE = "server.SrvIdentity";

    /**
     * Fills the page with the server names, IDs and interface assignments
     * 
     * @param sessMgr
     *            The session manager
     * @param req
     *            The current http request
     * @param vCtx
     *            The current velocity context
     * @return The location of the template, or null when redirecting
     */
    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context vCtx) {
        // Progress bookkeeping is best effort: a failure to record or save is only logged, and the
        // page still renders.
        try {
            sessMgr.setMajorStepStatus(TEMPLATE, 1);
            sessMgr.setSubstepStatus(TEMPLATE, 1);
            sessMgr.setGroup("SERVER_IDENTITY");
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

        ServerProfile srvProf = null;
        int ethPorts;

        // Every step that can fail while fetching the profile and the duplication choice shares
        // this try, so any exception lands in the single error branch below.
        try {
            srvProf = (ServerProfile) sessMgr.getObject(TEMPLATE + "."
                    + PROFILE);
            // No profile yet: ready is cleared to EMPTY, which makes SrvIdentityError show its own
            // template with Back disabled. The page then redirects instead of rendering. If
            // ProgressBase.init returns false, null is returned and no redirect is issued.
            if (srvProf == null) {
                sessMgr.setAttribute(TEMPLATE + "." + READY, EMPTY);
                if (!init(sessMgr, vCtx))
                    return null;
                redirect("0");
                return null;
            }
            // Marking the page READY means a later SrvIdentityError falls back to the generic
            // error template with Back enabled.
            sessMgr.setAttribute(TEMPLATE + "." + READY, READY);

            // Only when isS8720 is true is the software duplication flag published. It is "true"
            // when the choice stored by SrvDupProgress equals "sw" ignoring case, so "SW" also
            // gives "true" and any other choice gives "false".
            if (sessMgr.isS8720()) {
                String choice = sessMgr
                        .getAttribute("server.SrvDup.choice");
                vCtx.put(V_SW_DUP, String.valueOf(choice
                        .equalsIgnoreCase("sw")));
            }
        } catch (Exception e) {
            // Clearing ready here makes SrvIdentityError pick its page-specific template. Error
            // 22108 is recorded, and redirect("1") takes the same error branch that SrvDupProgress
            // uses.
            sessMgr.setAttribute(TEMPLATE + "." + READY, EMPTY);
            sessMgr.getLogger().error(this, e.getMessage());

            sessMgr.setLastError(22108);
            redirect("1");
            return null;
        }

        ethPorts = srvProf.getEthPorts();

        // The live interface may be null, and every fallback below checks it before use.
        ServerIdentityInterface srvId = (ServerIdentityInterface) sessMgr
                .getInterfaceFactory().createServerInterface("ServerIdentity");
        // DisplayCurrIP switches the source of names and IDs. When it is absent, previously saved
        // session values are read. When it is present, saved values are skipped and the interface
        // is queried instead.
        String readIP = sessMgr.getAttribute("DisplayCurrIP");

        String srv1 = null;
        String srv1id = null;
        String actSrv = null;
        String srv2 = null;
        String srv2id = null;
        // The active name and second-server attributes are read only when isS8700 is true.
        // Otherwise they stay null and are never put into the context.
        if (readIP == null) {
            srv1 = sessMgr.getAttribute(TEMPLATE + "." + SERVER1_NAME);
            srv1id = sessMgr.getAttribute(TEMPLATE + "." + S1ID);

            if (sessMgr.isS8700()) {
                actSrv = sessMgr
                        .getAttribute(TEMPLATE + "." + ACTIVE_NAME);
                srv2 = sessMgr
                        .getAttribute(TEMPLATE + "." + SERVER2_NAME);
                srv2id = sessMgr.getAttribute(TEMPLATE + "." + S2ID);
            }
        }
        sessMgr.getLogger().debug(this, "srv1 - " + srv1);
        // The fallback order is saved attribute, then the interface (only when it exists and
        // DisplayCurrIP is set), then EMPTY. For example, with DisplayCurrIP absent and no saved
        // "server1name", srv1 becomes EMPTY rather than being read from the server.
        if (srv1 == null) {
            srv1 = (srvId != null && readIP != null) ? srvId.getServerName(1)
                    : EMPTY;
            sessMgr.getLogger().debug(this, "getSrv1 - " + srv1);
        }
        srv1id = ((srv1id == null) ? ((srvId != null && readIP != null) ? srvId
                .getSID(1)
                : EMPTY)
                : srv1id);

        // Interface assignments, unlike names, always prefer the saved attribute whatever
        // DisplayCurrIP holds, and fall back to the server profile.
        String cna = sessMgr.getAttribute(TEMPLATE + "." + CNA);
        cna = ((cna == null) ? srvProf.getCnaNum() : cna);
        String servPort = sessMgr
                .getAttribute(TEMPLATE + "." + SERV_PORT);
        servPort = ((servPort == null) ? srvProf.getServPortNum() : servPort);
        // When isS8400 is true, the service port is forced to UNUSED, overriding both saved and
        // profile values, so ServPort5 becomes the selected flag below.
        servPort = (sessMgr.isS8400()) ? UNUSED : servPort;
        String cnb = sessMgr.getAttribute(TEMPLATE + "." + CNB);
        cnb = ((cnb == null) ? srvProf.getCnbNum() : cnb);
        String corpLAN = sessMgr
                .getAttribute(TEMPLATE + "." + CORP_LAN);
        corpLAN = ((corpLAN == null) ? srvProf.getCorpLanNum() : corpLAN);
        String pe = sessMgr.getAttribute(TEMPLATE + "." + PE);
        pe = ((pe == null) ? srvProf.getPeNum() : pe);

        // Client is reported as "laptop" only when the request comes from one fixed remote
        // address. Any other address gives "lan".
        String client;
        if (req.getRemoteAddr().equals("203.0.113.5"))
            client = LAPTOP;
        else
            client = LAN;

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        // These two values come straight from the profile, independent of any saved or forced
        // selections computed above.
        vCtx.put(V_SYSTEM_SERV_PORT, srvProf.getServPortNum());
        vCtx.put(V_SYSTEM_CORP_LAN, srvProf.getCorpLanNum());
        vCtx.put(V_CLIENT, client);
        vCtx.put(V_SRV1, srv1);
        vCtx.put(V_SRV1ID, srv1id);
        vCtx.put(V_PORTS, String.valueOf(ethPorts));

        // Each selection is expanded into six flags by suffix match against ETH_NUMS. For example,
        // a cna value ending in "2" sets Cna2 to "selected" and the other five Cna keys to EMPTY,
        // while "UNUSED" matches the last entry and selects Cna5. The V_ arrays and ETH_NUMS must
        // keep the same length and order.
        for (int i = 0; i < V_CNA.length; i++) {
            if (cna.endsWith(ETH_NUMS[i])) {
                vCtx.put(V_CNA[i], SELECTED);
            } else {
                vCtx.put(V_CNA[i], EMPTY);
            }
        }
        // The service port, CNB, corporate LAN and PE flags below use the same suffix matching,
        // each with its own six context keys.
        for (int i = 0; i < V_SERV_PORT.length; i++) {
            if (servPort.endsWith(ETH_NUMS[i])) {
                vCtx.put(V_SERV_PORT[i], SELECTED);
            } else {
                vCtx.put(V_SERV_PORT[i], EMPTY);
            }
        }
        for (int i = 0; i < V_CNB.length; i++) {
            if (cnb.endsWith(ETH_NUMS[i])) {
                vCtx.put(V_CNB[i], SELECTED);
            } else {
                vCtx.put(V_CNB[i], EMPTY);
            }
        }
        for (int i = 0; i < V_CORP_LAN.length; i++) {
            if (corpLAN.endsWith(ETH_NUMS[i])) {
                vCtx.put(V_CORP_LAN[i], SELECTED);
            } else {
                vCtx.put(V_CORP_LAN[i], EMPTY);
            }
        }
        for (int i = 0; i < V_PE_DESC.length; i++) {
            if (pe.endsWith(ETH_NUMS[i])) {
                vCtx.put(V_PE_DESC[i], SELECTED);
            } else {
                vCtx.put(V_PE_DESC[i], EMPTY);
            }
        }

        // Under isS8700, missing active and second-server values follow the same order as server
        // 1: saved value, then interface when DisplayCurrIP is set, then EMPTY.
        if (sessMgr.isS8700()) {
            actSrv = ((actSrv == null) ? ((srvId != null && readIP != null) ? srvId
                    .getActiveName()
                    : EMPTY)
                    : actSrv);
            srv2 = ((srv2 == null) ? ((srvId != null && readIP != null) ? srvId
                    .getServerName(2)
                    : EMPTY)
                    : srv2);
            srv2id = ((srv2id == null) ? ((srvId != null && readIP != null) ? srvId
                    .getSID(2)
                    : EMPTY)
                    : srv2id);
            // The duplication link follows the saved-then-profile order of the other interfaces
            // and gets its own six flags. The LAN subnet value is passed on unchanged from the
            // SelectConfig attribute and may be null.
            String dupLink = sessMgr.getAttribute(TEMPLATE + "."
                    + DUP_LINK);
            dupLink = ((dupLink == null) ? srvProf.getDupLinkNum() : dupLink);
            String lanCMSub = sessMgr
                    .getAttribute("server.SelectConfig.lanCMSubnet");
            vCtx.put(V_ACT_SRV, actSrv);
            vCtx.put(V_SRV2, srv2);
            vCtx.put(V_SRV2ID, srv2id);
            vCtx.put(V_LAN_SAME_SUBNET, lanCMSub);
            for (int i = 0; i < V_DUP_LINK.length; i++) {
                if (dupLink.endsWith(ETH_NUMS[i])) {
                    vCtx.put(V_DUP_LINK[i], SELECTED);
                } else {
                    vCtx.put(V_DUP_LINK[i], EMPTY);
                }
            }
        }

        // Only this full-render path returns a template location; every redirect path above
        // returns null.
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
