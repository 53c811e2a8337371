/*
 * Prepares the NTP details page: up to three NTP servers with their trusted values, multicast
 * client support and three keys. When the DisplayCurrIP session attribute is absent, the servers
 * and keys come from session attributes; when it is present, they are read from the NTP server
 * interface. Both server lists are padded with empty strings to at least three entries, and each
 * key value that reaches the context is a non-null string.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.NTPInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class NtpDetails implements PageViewInterface,
        ServerConstants {

	/* Description: Root Page for Ntp Details steps. */

	public static final String TEMPLATE = "server.NtpDetails";

	/**
	 * Context keys the template reads; each is paired with one of the values built in process.
	 */
	public static final String SERVER_NTP_SERVERS_v="ntp_servers";
	public static final String SERVER_NTP_SERVERS_TRUSTED_v = "ntp_servers_trusted";
	public static final String SERVER_NTP_ISSUPORT_v = "ntp_issupport";
	public static final String SERVER_NTP_SUP_TRUSTED_v = "sup_trusted";
	public static final String SERVER_NTP_SUP_REQUESTED_v = "sup_requested";
	public static final String SERVER_NTP_SUP_CONTROL_v = "sup_control";

	private static final String FILENAME = "NtpDetails";

	public static final String EMPTY = "";

	public String process(SessionManager sessMgr,
                          HttpServletRequest req, Context vCtx) {
    
	   Vector NTP_SERVERS    = new Vector();
	   Vector NTP_SERVERS_TRUSTED = new Vector();
	   String IS_SUP        = null;
	   String SUP_TRUSTED   = null;
	   String SUP_REQUESTED = null;
	   String SUP_CONTROL   = null;
    
	   // Toggle current page step status
	   try {
            // Updates the status of Ntp.TEMPLATE, the same step the Ntp page sets, and any failure
            // in these calls is only logged.
            sessMgr.setMajorStepStatus(Ntp.TEMPLATE, 1);
            sessMgr.setSubstepStatus(Ntp.TEMPLATE, 1);
            sessMgr.setGroup("OPTIONAL");
            sessMgr.save();
	   }
	   catch (Exception e) {
	       sessMgr.getLogger().error(this, e.getMessage());
	   } 

	   sessMgr.setBackEnabled(true);
	   sessMgr.setContinueEnabled(true);
    
	   // May be null; each later use checks svrIf first and falls back to empty strings or "no".
	   NTPInterface svrIf = (NTPInterface)
            sessMgr.getInterfaceFactory().createServerInterface("NTP");
    
	   // Without a DisplayCurrIP attribute the values are taken from the
	   // session; otherwise they are read from the server.
	   String readIP = sessMgr.getAttribute("DisplayCurrIP");
	   if (readIP == null) {
            // Each of the three slots gets its session value or an empty string, so both vectors
            // have exactly three entries in this branch.
            if (sessMgr.getAttribute("server.ntpprimary") != null)
                NTP_SERVERS.add(sessMgr.getAttribute("server.ntpprimary"));
            else
                NTP_SERVERS.add("");
            if (sessMgr.getAttribute("server.ntpsecondary") != null)
                NTP_SERVERS.add(sessMgr.getAttribute("server.ntpsecondary"));
            else
                NTP_SERVERS.add("");
            if (sessMgr.getAttribute("server.ntptertiary") != null)
                NTP_SERVERS.add(sessMgr.getAttribute("server.ntptertiary"));
            else
                NTP_SERVERS.add("");

            if (sessMgr.getAttribute("server.ntpPritrusted") != null)
                NTP_SERVERS_TRUSTED.add(sessMgr.getAttribute("server.ntpPritrusted"));
            else
                NTP_SERVERS_TRUSTED.add("");
            if (sessMgr.getAttribute("server.ntpSectrusted") != null)
                NTP_SERVERS_TRUSTED.add(sessMgr.getAttribute("server.ntpSectrusted"));
            else
                NTP_SERVERS_TRUSTED.add("");
            if (sessMgr.getAttribute("server.ntpTertrusted") != null)
                NTP_SERVERS_TRUSTED.add(sessMgr.getAttribute("server.ntpTertrusted"));
            else
                NTP_SERVERS_TRUSTED.add("");

            // These may stay null here; the key checks below then yield empty strings because
            // readIP is null.
            SUP_TRUSTED = sessMgr.getAttribute("server.suptrusted");
            SUP_REQUESTED = sessMgr.getAttribute("server.suprequested");
            SUP_CONTROL = sessMgr.getAttribute("server.supcontrol");
	   } else {
            //************************************************
            // Get the Ntp servers configuration information.
            //************************************************	
            NTP_SERVERS.clear();
            NTP_SERVERS_TRUSTED.clear();
            // The interface fills both vectors; with a null interface they stay empty and are
            // padded below.
            if (svrIf != null)
                svrIf.getNTPServers(NTP_SERVERS, NTP_SERVERS_TRUSTED);
            // Example: if the server returns one entry, extra_values is 2 and two empty strings
            // bring the size to 3; with more than three entries the count is negative and nothing
            // is added.
            int extra_values = 3 - NTP_SERVERS.size();
            for (int i=0; i < extra_values; i++)
                NTP_SERVERS.add("");
            extra_values = 3 - NTP_SERVERS_TRUSTED.size();
            for (int i=0; i < extra_values; i++)
                NTP_SERVERS_TRUSTED.add("");
	   } 
    
	   //***************************************************************
	   // Get the Multicast client support configuration information.
	   //***************************************************************    
	   IS_SUP = sessMgr.getAttribute("server.issupport");
	   // A stored empty string counts as "yes"; a null one is replaced by the server's answer, or
	   // "no" when there is no interface; any other stored value is kept.
	   if (IS_SUP == null) {
            if (svrIf != null && svrIf.isMulticastClientSupport())
                IS_SUP = "yes";
            else
                IS_SUP = "no";
	   }    
	   else if (IS_SUP.equals(EMPTY)) {
           IS_SUP = "yes";
       }

	   if (SUP_TRUSTED == null) {
            // The server is asked only in the DisplayCurrIP branch, the only case where these are
            // still null while readIP is set.
            SUP_TRUSTED = (svrIf != null && readIP != null) ?
                    svrIf.getNTPTrustedKey() : "";
	   }

	   if (SUP_REQUESTED == null) {
            SUP_REQUESTED = (svrIf != null && readIP != null) ? svrIf
                    .getNTPRequestKey() : "";
	   }

	   if (SUP_CONTROL == null) {
            SUP_CONTROL = (svrIf != null && readIP != null) ? svrIf
                    .getNTPControlKey() : "";
	   }
    
	   vCtx.put("StrMgr", sessMgr.getStringFactory());
	   vCtx.put("ErrMgr", sessMgr.getErrorFactory());
	   vCtx.put("SessMgr", sessMgr);
	   vCtx.put(SERVER_NTP_SERVERS_v,NTP_SERVERS);
	   vCtx.put(SERVER_NTP_SERVERS_TRUSTED_v,NTP_SERVERS_TRUSTED);
	   vCtx.put(SERVER_NTP_ISSUPORT_v,IS_SUP);
	   // Guards against a null returned by the interface's key getters, so the template always
	   // gets a string.
	   if (SUP_TRUSTED == null)
            vCtx.put(SERVER_NTP_SUP_TRUSTED_v,"");
	   else
            vCtx.put(SERVER_NTP_SUP_TRUSTED_v,SUP_TRUSTED);
	   if (SUP_REQUESTED == null)
            vCtx.put(SERVER_NTP_SUP_REQUESTED_v,"");
	   else
            vCtx.put(SERVER_NTP_SUP_REQUESTED_v,SUP_REQUESTED);
	   if (SUP_CONTROL == null)
            vCtx.put(SERVER_NTP_SUP_CONTROL_v,"");
	   else
            vCtx.put(SERVER_NTP_SUP_CONTROL_v,SUP_CONTROL);
    
	   return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);    
	}

}
