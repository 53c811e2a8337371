/*
 * Fills the UPS configuration page with an IP address and SNMP read and write strings for one UPS,
 * and for a second UPS only on S8700. Each value comes from a saved session attribute when
 * present, otherwise from the UPS interface, otherwise blank. The DisplayCurrIP attribute decides
 * whether saved IPs or interface IPs are used. Progress status, group and session save happen
 * first, and a save failure is only logged.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.UPSInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * UPS configuration page
 */
public class Ups implements PageViewInterface, ServerConstants {
	/**
	 * Velocity context keys. The keys ending in "2" are filled only on S8700.
	 */
	public static final String EMPTY = "";
	public static final String V_IP1 = "UPS_IP";
	public static final String V_SNMP_READ1 = "SNMP_Read";
	public static final String V_SNMP_WRITE1 = "SNMP_Write";
	public static final String V_IP2 = "UPS_IP2";
	public static final String V_SNMP_READ2 = "SNMP_Read2";
	public static final String V_SNMP_WRITE2 = "SNMP_Write2";
	
    /**
     * The template file used to render this page;
     */
    public static final String TEMPLATE = "server.Ups";

    /**
     * Main routine
     * @param sessMgr The session manager top level object.
     * @param req The HttpServletRequest object.
     * @param vCtx Velocity context.
     * @return Name of template for next page.
     */
    public String process(final SessionManager sessMgr, final HttpServletRequest req, final Context vCtx) {
        String ups_IP = null;
        String snmp_READ = null;
        String snmp_WRITE = null;
        
        // Marks this page's major step and substep, puts it in the optional group, and saves
        // before the page is built.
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
        
        // The interface may be null. Every read below checks for that and falls back to EMPTY.
        UPSInterface ups = (UPSInterface) sessMgr.getInterfaceFactory().createServerInterface("UPS");
        // With DisplayCurrIP unset, saved IP attributes are used, and a missing one becomes blank
        // without asking the interface. With it set, saved IPs are ignored and slot 1 is read from
        // the interface.
        String readIP = sessMgr.getAttribute("DisplayCurrIP");
        String ip2 = null;
        if (readIP == null) {
        	ups_IP = sessMgr.getAttribute("server.upsip");
        	ip2 = sessMgr.getAttribute("server.upsip2");
        }
        if (ups_IP == null) {
        	// For example, DisplayCurrIP set with an interface present gives getUPSIPAddr(1).
        	// DisplayCurrIP unset with no server.upsip gives EMPTY.
        	ups_IP = (ups != null && readIP != null) ? ups.getUPSIPAddr(1) : EMPTY;
        }
        
        // SNMP strings prefer session attributes whatever DisplayCurrIP holds.
        snmp_READ = sessMgr.getAttribute("server.upssnmpread");
        if (snmp_READ == null) {
            snmp_READ = (ups != null) ? ups.getUPSSNMPReadStr(1) : EMPTY;
        }
        snmp_WRITE = sessMgr.getAttribute("server.upssnmpwrite");
        if (snmp_WRITE == null) {
            snmp_WRITE = (ups != null) ? ups.getUPSSNMPWriteStr(1) : EMPTY;
        }
        if (ups_IP.equals(EMPTY)) {
        	// If the IP is empty, the SNMP strings are also blank.
        	snmp_READ = EMPTY;
        	snmp_WRITE = EMPTY;
        }
        
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        
        vCtx.put(V_IP1, ups_IP);
        vCtx.put(V_SNMP_READ1, snmp_READ);
        vCtx.put(V_SNMP_WRITE1, snmp_WRITE);
        
    	// S8700 systems support a second UPS
        if (sessMgr.isS8700()) {
        	// ip2 follows the same rule as slot 1: it holds server.upsip2 only when DisplayCurrIP
        	// was unset, and otherwise it is read from interface slot 2.
        	if (ip2 == null) {
        		ip2 = (ups != null && readIP != null) ? ups.getUPSIPAddr(2) : EMPTY;
        	}
        	String read2 = sessMgr.getAttribute("server.upssnmpread2");
        	if (read2 == null) {
        		read2 = (ups != null) ? ups.getUPSSNMPReadStr(2) : EMPTY;
        	}
        	String write2 = sessMgr.getAttribute("server.upssnmpwrite2");
        	if (write2 == null) {
        		write2 = (ups != null) ? ups.getUPSSNMPWriteStr(2) : EMPTY;
        	}
        	// A blank second IP blanks its SNMP strings too, even when they came from session
        	// attributes.
        	if (ip2.equals(EMPTY)) {
        		read2 = EMPTY;
            	write2 = EMPTY;
            }

            vCtx.put(V_IP2, ip2);
            vCtx.put(V_SNMP_READ2, read2);
            vCtx.put(V_SNMP_WRITE2, write2);
        }
        
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }

}
