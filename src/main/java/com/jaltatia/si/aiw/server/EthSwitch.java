/*
 * Prepares the ethernet switch page by collecting, for two control networks (A and B), two switch
 * IP addresses and their SNMP get and set strings. Each value comes from the session under
 * "server.EthSwt." plus a suffix; missing values fall back to the switch interface, or to empty.
 * IP addresses are read from the switch only when the DisplayCurrIP attribute is set, while SNMP
 * strings fall back to the switch whenever they are missing. An empty IP blanks its SNMP strings.
 * The results, the port selections and the factories are placed in the Velocity context, and the
 * page template is returned.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.EthSwtInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * The controller for retrieving ethernet switch data.
 */

public class EthSwitch implements PageViewInterface
{    
    /**
     * Serves both as the fallback value and as the marker for an unset IP, which also clears that
     * IP's SNMP strings.
     */
    public static final String EMPTY = "";
    /**
     * These suffixes are appended to "server.EthSwt." to form the session keys; the V_ names below
     * are the context keys the template reads.
     */
    public static final String CNA_IP1 = "ip1A";
    public static final String CNA_SNMP_GET1 = "snmpGet1A";
    public static final String CNA_SNMP_SET1 = "snmpSet1A";
    public static final String CNA_IP2 = "ip2A";
    public static final String CNA_SNMP_GET2 = "snmpGet2A";
    public static final String CNA_SNMP_SET2 = "snmpSet2A";
    public static final String CNB_IP1 = "ip1B";
    public static final String CNB_SNMP_GET1 = "snmpGet1B";
    public static final String CNB_SNMP_SET1 = "snmpSet1B";
    public static final String CNB_IP2 = "ip2B";
    public static final String CNB_SNMP_GET2 = "snmpGet2B";
    public static final String CNB_SNMP_SET2 = "snmpSet2B";
    public static final String V_CNA_IP1 = "Ip1A";
    public static final String V_CNA_SNMP_GET1 = "SnmpGet1A";
    public static final String V_CNA_SNMP_SET1 = "SnmpSet1A";
    public static final String V_CNA_IP2 = "Ip2A";
    public static final String V_CNA_SNMP_GET2 = "SnmpGet2A";
    public static final String V_CNA_SNMP_SET2 = "SnmpSet2A";
    public static final String V_CNB_IP1 = "Ip1B";
    public static final String V_CNB_SNMP_GET1 = "SnmpGet1B";
    public static final String V_CNB_SNMP_SET1 = "SnmpSet1B";
    public static final String V_CNB_IP2 = "Ip2B";
    public static final String V_CNB_SNMP_GET2 = "SnmpGet2B";
    public static final String V_CNB_SNMP_SET2 = "SnmpSet2B";
    public static final String V_CNA = "Cna";
    public static final String V_CNB = "Cnb";
    /**
     * Exposes the literal "UNUSED", the same marker the port selections are compared against.
     */
    public static final String V_UNUSED = "Unused";
    public static final String TEMPLATE = "server.EthSwitch";

    /**
     * {@inheritDoc}
     */
    @Override
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        try
        {
            // Both statuses are set to 1 and the group to OPTIONAL on every visit. A save failure
            // is only logged, and the page still renders.
            sessMgr.setMajorStepStatus("server.EthSwitch", 1);
            sessMgr.setSubstepStatus("server.EthSwitch", 1);
            sessMgr.setGroup("OPTIONAL");
            sessMgr.save();
        }
        catch (Exception e)
        {
            sessMgr.getLogger().error(this, e.getMessage());
        }
        
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

        // ethSwt may be null; every read from it below is guarded and falls back to EMPTY.
        EthSwtInterface ethSwt =
                (EthSwtInterface) sessMgr.getInterfaceFactory()
                        .createServerInterface("EthSwt");

        String cna = sessMgr.getAttribute("server.SrvIdentity.cna");
        String cnb = sessMgr.getAttribute("server.SrvIdentity.cnb");

        // When DisplayCurrIP is set, the four IPs skip the session and come from the switch. When
        // it is absent, they come only from the session and default to EMPTY, never from the
        // switch.
        String readIP = sessMgr.getAttribute("DisplayCurrIP");
        String ip1A = null, ip2A = null;
        String ip1B = null, ip2B = null;

        // Read the IP addresses from the switch only if displaying
        // the current IP Address was requested...

        if (readIP == null)
        {
            // Pull them straight from the session manager.
            ip1A = sessMgr.getAttribute("server.EthSwt." + CNA_IP1);
            ip2A = sessMgr.getAttribute("server.EthSwt." + CNA_IP2);
            ip1B = sessMgr.getAttribute("server.EthSwt." + CNB_IP1);
            ip2B = sessMgr.getAttribute("server.EthSwt." + CNB_IP2);
        }

        // For example, with readIP null and no stored ip1A, ip1A becomes "". Its SNMP values are
        // then blanked below, even if the session or the switch had them.
        if (ip1A == null)
        {
            ip1A =
                    (readIP != null && ethSwt != null) ? ethSwt
                            .getCnaIpAddr(1) : EMPTY;
        }

        // Unlike the IPs, SNMP strings are taken from the session first and read from the switch
        // whenever the session has none, whatever DisplayCurrIP holds.
        String snmpGet1A =
                sessMgr.getAttribute("server.EthSwt." + CNA_SNMP_GET1);
        if (snmpGet1A == null)
        {
            snmpGet1A = (ethSwt != null) ? ethSwt.getCnaSnmpGet(1) : EMPTY;
        }
        String snmpSet1A =
                sessMgr.getAttribute("server.EthSwt." + CNA_SNMP_SET1);
        if (snmpSet1A == null)
        {
            snmpSet1A = (ethSwt != null) ? ethSwt.getCnaSnmpSet(1) : EMPTY;
        }
        // An empty address blanks its two SNMP strings; the same rule repeats for ip2A, ip1B and
        // ip2B.
        if (ip1A.equals(EMPTY))
        {
            snmpGet1A = EMPTY;
            snmpSet1A = EMPTY;
        }
        if (ip2A == null)
        {
            ip2A =
                    (readIP != null && ethSwt != null) ? ethSwt
                            .getCnaIpAddr(2) : EMPTY;
        }
        String snmpGet2A =
                sessMgr.getAttribute("server.EthSwt." + CNA_SNMP_GET2);
        if (snmpGet2A == null)
        {
            snmpGet2A = (ethSwt != null) ? ethSwt.getCnaSnmpGet(2) : EMPTY;
        }
        String snmpSet2A =
                sessMgr.getAttribute("server.EthSwt." + CNA_SNMP_SET2);
        if (snmpSet2A == null)
        {
            snmpSet2A = (ethSwt != null) ? ethSwt.getCnaSnmpSet(2) : EMPTY;
        }
        if (ip2A.equals(EMPTY))
        {
            snmpGet2A = EMPTY;
            snmpSet2A = EMPTY;
        }
        if (ip1B == null)
        {
            ip1B =
                    (readIP != null && ethSwt != null) ? ethSwt
                            .getCnbIpAddr(1) : EMPTY;
        }
        String snmpGet1B =
                sessMgr.getAttribute("server.EthSwt." + CNB_SNMP_GET1);
        if (snmpGet1B == null)
        {
            snmpGet1B = (ethSwt != null) ? ethSwt.getCnbSnmpGet(1) : EMPTY;
        }
        String snmpSet1B =
                sessMgr.getAttribute("server.EthSwt." + CNB_SNMP_SET1);
        if (snmpSet1B == null)
        {
            snmpSet1B = (ethSwt != null) ? ethSwt.getCnbSnmpSet(1) : EMPTY;
        }
        if (ip1B.equals(EMPTY))
        {
            snmpGet1B = EMPTY;
            snmpSet1B = EMPTY;
        }
        if (ip2B == null)
        {
            ip2B =
                    (readIP != null && ethSwt != null) ? ethSwt
                            .getCnbIpAddr(2) : EMPTY;
        }
        String snmpGet2B =
                sessMgr.getAttribute("server.EthSwt." + CNB_SNMP_GET2);
        if (snmpGet2B == null)
        {
            snmpGet2B = (ethSwt != null) ? ethSwt.getCnbSnmpGet(2) : EMPTY;
        }
        String snmpSet2B =
                sessMgr.getAttribute("server.EthSwt." + CNB_SNMP_SET2);
        if (snmpSet2B == null)
        {
            snmpSet2B = (ethSwt != null) ? ethSwt.getCnbSnmpSet(2) : EMPTY;
        }
        if (ip2B.equals(EMPTY))
        {
            snmpGet2B = EMPTY;
            snmpSet2B = EMPTY;
        }

        // The factories and the session are exposed so that the template can resolve text and
        // error messages itself.
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        vCtx.put(V_CNA_IP1, ip1A);
        vCtx.put(V_CNA_SNMP_GET1, snmpGet1A);
        vCtx.put(V_CNA_SNMP_SET1, snmpSet1A);
        vCtx.put(V_CNA_IP2, ip2A);
        vCtx.put(V_CNA_SNMP_GET2, snmpGet2A);
        vCtx.put(V_CNA_SNMP_SET2, snmpSet2A);
        vCtx.put(V_CNB_IP1, ip1B);
        vCtx.put(V_CNB_SNMP_GET1, snmpGet1B);
        vCtx.put(V_CNB_SNMP_SET1, snmpSet1B);
        vCtx.put(V_CNB_IP2, ip2B);
        vCtx.put(V_CNB_SNMP_GET2, snmpGet2B);
        vCtx.put(V_CNB_SNMP_SET2, snmpSet2B);
        // cna and cnb are passed on exactly as read from the session and may be null.
        vCtx.put(V_CNA, cna);
        vCtx.put(V_CNB, cnb);
        vCtx.put(V_UNUSED, "UNUSED");

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
