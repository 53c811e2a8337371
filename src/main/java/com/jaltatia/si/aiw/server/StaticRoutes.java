/*
 * Builds the Static Routes page for up to MAX_ROUTES routes. process records step progress, then
 * fills per-route arrays of IP address, mask, gateway and Ethernet interface from saved session
 * attributes or the live IPRoutes interface. The results are published as numbered Velocity keys
 * plus per-interface "selected" flags. Session keys count routes from 1 while interface calls
 * count from 0, so "server.StaticRoutes.ip1" pairs with getIpAddr(0).
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.IPRoutesInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * The user is given the chance to configure up to nine static routes.
 */

public class StaticRoutes implements PageViewInterface {

    /** Max Routes */
    public static final int MAX_ROUTES = 9;

    /** Empty object */
    public static final String EMPTY = "";

    /** Selected object */
    public static final String SELECTED = "selected";

    /** Ethernet numbers */
    private static final String[] ETH_NUMS = { "0", "1", "2", "3", "4" };

    /** IP address */
    public static final String IP = "ip";

    /** Mask */
    public static final String MASK = "mask";

    /** Gateway */
    public static final String GATEWAY = "gateway";

    /** Ethernet */
    public static final String ETH = "eth";

    /** Velocity IP address field */
    private static final String V_IP = "Ip";

    /** Velocity Mask field */
    private static final String V_MASK = "Mask";

    /** Velocity Gateway field */
    private static final String V_GATEWAY = "Gateway";

    /** Velocity Ethernet field */
    private static final String V_ETH = "Eth";

    /** This page's velocity template */
    public static final String TEMPLATE = "server.StaticRoutes";

    /**
     * Fills the page with the configured static routes
     * 
     * @param sessMgr
     *            The current session manager
     * @param req
     *            The current http request
     * @param vCtx
     *            The current velocity context
     * @return The location of the template
     */
    public String process(SessionManager sessMgr, HttpServletRequest req,
            Context vCtx) {

        // A failure to record or save progress is only logged, and the page still renders.
        try {
            sessMgr.setMajorStepStatus(TEMPLATE, 1);
            sessMgr.setSubstepStatus(TEMPLATE, 1);
            sessMgr.setGroup("OPTIONAL");
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        }

        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

        IPRoutesInterface routes = (IPRoutesInterface) sessMgr
                .getInterfaceFactory().createServerInterface("IPRoutes");
        String readIP = sessMgr.getAttribute("DisplayCurrIP");

        String[] ip = new String[MAX_ROUTES];
        String[] mask = new String[MAX_ROUTES];
        String[] gateway = new String[MAX_ROUTES];
        String[] eth = new String[MAX_ROUTES];

        // DisplayCurrIP governs ip, mask and gateway. When it is absent, saved values are used and
        // anything missing becomes EMPTY. When it is present, saved values are skipped and the
        // interface supplies them if it exists, else EMPTY.
        for (int i = 0; i < MAX_ROUTES; i++) {
            if (readIP == null) {
                ip[i] = sessMgr.getAttribute(TEMPLATE + "."
                        + StaticRoutes.IP + (i + 1));
                mask[i] = sessMgr.getAttribute(TEMPLATE + "."
                        + StaticRoutes.MASK + (i + 1));
                gateway[i] = sessMgr.getAttribute(TEMPLATE + "."
                        + StaticRoutes.GATEWAY + (i + 1));
            }
            ip[i] = ((ip[i] == null) ? ((routes != null && readIP != null) ? routes
                    .getIpAddr(i)
                    : EMPTY)
                    : ip[i]);
            mask[i] = ((mask[i] == null) ? ((routes != null && readIP != null) ? routes
                    .getMask(i)
                    : EMPTY)
                    : mask[i]);
            gateway[i] = ((gateway[i] == null) ? ((routes != null && readIP != null) ? routes
                    .getGateway(i)
                    : EMPTY)
                    : gateway[i]);

            // The interface choice always prefers the saved attribute, whatever DisplayCurrIP
            // holds, and falls back to the interface whenever one exists.
            eth[i] = sessMgr.getAttribute(TEMPLATE + "."
                    + StaticRoutes.ETH + (i + 1));
            eth[i] = ((eth[i] == null) ? ((routes != null) ? routes.getEth(i)
                    : EMPTY) : eth[i]);
        }

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        // Keys are built by concatenation, so index i maps to "Ip" + (i + 1) and the ninth route
        // uses "Ip9", "Mask9" and "Gateway9".
        for (int i = 0; i < MAX_ROUTES; i++) {
            vCtx.put(V_IP + (i + 1), ip[i]);
            vCtx.put(V_MASK + (i + 1), mask[i]);
            vCtx.put(V_GATEWAY + (i + 1), gateway[i]);

            // Flag keys join the route number and the ETH_NUMS index with no separator. For
            // example, route 3 with an eth value ending in "2" sets "Eth32" to selected and Eth30,
            // Eth31, Eth33 and Eth34 to EMPTY. No UNUSED option exists here, so only the suffixes
            // 0 to 4 are matched.
            for (int j = 0; j < ETH_NUMS.length; j++) {
                // A null eth value leaves all five flags of that route EMPTY instead of failing.
                if (eth[i] != null && eth[i].endsWith(ETH_NUMS[j])) {
                    vCtx.put(V_ETH + (i + 1) + j, SELECTED);
                } else {
                    vCtx.put(V_ETH + (i + 1) + j, StaticRoutes.EMPTY);
                }
            }
        }

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
