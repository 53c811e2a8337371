package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.IPRoutesInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Save the new static routes to the server
 *
 * 1. Records the static route values provided by the installer.
 * 2. Defines routes using values provided by the installer.
 * 3. Saves the routes and commits the server configuration.
 * 4. Advances installer to the next substep.
 */

public class StaticRoutesProgress extends ProgressBase
		implements PageViewInterface {

	/**
	 * String key for the progress string that will be displayed
	 */
	private static final String K_TITLE1 = "Server.Routes.Title";

	/**
	 * Title key used in place of K_TITLE1 when the session's max_step attribute equals 5.
	 */
	private static final String K_TITLE2 = "Server.Common.SrvConfTitle";

	/**
	 * String key for the first progress string that will be displayed
	 */
	private static final String K_SAVING = "Server.Routes.Saving";

	/**
	 * String key for the second progress string that will be displayed
	 */
	private static final String K_SAVED = "Server.Routes.Saved";

	/**
	 * String key for the third progress string that will be displayed
	 */
	private static final String K_CONF = "Server.Common.ConfSrv";

	/**
	 * String key for the fourth progress string that will be displayed
	 */
	private static final String K_CONF_SUCC = "Server.Common.ConfSrvSucc";

	private static final String L_ERR_ETHPORTS =
		"Session Manager contains NULL data for optional services selected !!!";

	/**
	 * Processes the data that was entered on the corresponding HTML page.
	 *
	 * @param  sessMgr the SessionManager for this install session.
	 * @param  req     the HTTPServletRequest.
	 * @param  vCtx    the Velocity Context to pass back to the calling
	 *                 servlet, to include on the subsequent HTML page.
	 * @return  the String source code for the HTML page.
	 */
	public String process(SessionManager sessMgr,
	HttpServletRequest req, Context vCtx) {

		// A missing or non-numeric max_step attribute makes Integer.parseInt throw
		// NumberFormatException, before init runs or any output is written.
		int maxStep = Integer.parseInt(sessMgr.getAttribute("max_step"));
		if(maxStep != 5)
		{
			this.setTitle(sessMgr.getStringFactory().get(K_TITLE1));
		}
		else
		{
			this.setTitle(sessMgr.getStringFactory().get(K_TITLE2));

		}

		// When init fails this returns null without redirecting or touching the session.
		if (! init(sessMgr, vCtx))
			return null;

		output(sessMgr.getStringFactory().get(K_SAVING));
		
		//Log the 'Submit' information.
		String PageTitle = "Media Server - Static Routes";
		
		AiwSyslog syslog = new AiwSyslog();
		String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		
		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);
		
		// All nine rows are read and debug-logged before the submission is rejected, so the log
		// shows every row, not just the first bad one.
		boolean nullPostParam = false;
		String[] ip;
		String[] mask;
		String[] gateway;
		String[] eth;
		
		// Nine route slots; array index i maps to post parameters ip(i+1), mask(i+1), gateway(i+1)
		// and eth(i+1), so ip[0] comes from "ip1".
		ip      = new String[9];
		mask    = new String[9];
		gateway = new String[9];
		eth     = new String[9];

		for (int i=0; i<9; i++) {
			ip[i] = sessMgr.getPostParameter("ip" + (i+1));
			mask[i] = sessMgr.getPostParameter("mask" + (i+1));
			gateway[i] = sessMgr.getPostParameter("gateway" + (i+1));
			eth[i] = sessMgr.getPostParameter("eth" + (i+1));

			sessMgr.getLogger().debug(
			this, i +
			". IP: " + ip[i] +
			" - Mask: " + mask[i] +
			" - Gateway: " + gateway[i] +
			" - Eth: " + eth[i]);
			// A single null field in any row rejects the whole page. Empty strings are not null
			// and pass.
			if (ip[i] == null || mask[i] == null || gateway[i] == null ||
			eth[i] == null) {
				nullPostParam = true;
			}
		}

		if (nullPostParam) {
			sessMgr.getLogger().error(this, "Found Null Post Parameters");
			sessMgr.setLastError(22100);

			// Mark the substep as failed.
			try {
				// A failure to save the substep status is only logged; the redirect below still
				// happens.
				sessMgr.setSubstepStatus("server.StaticRoutes",
						4);
				sessMgr.save();
			} catch (Exception e) {
				sessMgr.getLogger().error(this, e.getMessage());
			}
			// *************** Log Submit Error in Static Routes page ************************
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			syslog.sendToSyslog(entireLog, "f");
			syslog = null;
			entireLog = null;
			
			redirect("5");
			return null;
		}
		

		// Session attributes are written only after all 36 values are known to be non-null, so a
		// rejected submission never overwrites values already stored.
		for (int i=0; i<9; i++) {
			sessMgr.setAttribute("server.StaticRoutes.ip" + (i+1), ip[i]);
			sessMgr.setAttribute("server.StaticRoutes.mask" + (i+1), mask[i]);
			sessMgr.setAttribute("server.StaticRoutes.gateway" + (i+1), gateway[i]);
			sessMgr.setAttribute("server.StaticRoutes.eth" + (i+1), eth[i]);
		}

		// Define the routes from this page one at a time and then save them.
		IPRoutesInterface routes = (IPRoutesInterface)
		sessMgr.getInterfaceFactory().
		createServerInterface("IPRoutes");

		try {
			// Define the static routes

			for (int i=0; i<9; i++) {
				// A null current value is compared as "", so an empty field on an empty slot adds
				// no syslog line. Only changed fields are logged, labelled with the zero-based
				// index, so "ip1" is logged as Ip0.
				tmpStr = routes.getIpAddr(i) == null ? "" : routes.getIpAddr(i);
				if (!tmpStr.equals(ip[i])) {
					tmpStr = " | Ip" + i + " | " + ip[i];
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				tmpStr = routes.getMask(i) == null ? "" : routes.getMask(i);
				if (!tmpStr.equals(mask[i])) {
					tmpStr = " | Mask" + i + " | " + mask[i];
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				tmpStr = routes.getGateway(i) == null ? "" : routes.getGateway(i);
				if (!tmpStr.equals(gateway[i])) {
					tmpStr = " | Gateway" + i + " | " + gateway[i];
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				tmpStr = routes.getEth(i) == null ? "" : routes.getEth(i);
				if (!tmpStr.equals(eth[i])) {
					tmpStr = " | Eth" + i + " | " + eth[i];
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				
				// The setters run after the comparisons so the getters above still return the
				// previous values; swapping the order would log no changes.
				routes.setIpAddr(i,ip[i]);
				routes.setMask(i,mask[i]);
				routes.setGateway(i,gateway[i]);
				routes.setEth(i,eth[i]);
			}
			
			// *************** Log Submit Action in Static Routes page ************************
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			
			try {
				// ServerException from save is caught here; any other exception reaches the outer
				// catch. Both set error 22112 and redirect to "5".
				routes.save();
			} catch (ServerException e) {
				
				// *************** Log Submit Error in Static Routes page ************************
				tmpStr = " | Submit | Continue";
				entireLog.append("\n" + logLine).append(tmpStr);
				syslog.sendToSyslog(entireLog, "f");
				syslog = null;
				entireLog = null;
				
				sessMgr.getLogger().error(this, e.getMessage());
				sessMgr.setLastError(22112);
				redirect("5");
				return null;
			}

			// The install log is written only after save succeeds.
			AiwInstallLogger.log("Static Network Routes -");
			for (int i=0; i<9; i++) {
				AiwInstallLogger.log(i +
				". IP: " + ip[i] +
				" - Subnet Mask: " + mask[i] +
				" - Gateway: " + gateway[i] +
				" - Interface: " + eth[i]);
			}
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e);
			sessMgr.setLastError(22112);
			
			// *************** Log Submit Error in Static Routes page ************************
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			syslog.sendToSyslog(entireLog, "f");
			syslog = null;
			entireLog = null;
			
			redirect("5");
			return null;
		}

		output(sessMgr.getStringFactory().get(K_SAVED));
		output(sessMgr.getStringFactory().get(K_CONF));

		// From here on, failures send the accumulated syslog lines with "f" and redirect to "5",
		// the same path as the earlier failures.
		try {
		sessMgr.removeObject("server.SrvIdentity.profile" );
		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
			sessMgr.setLastError(22109);
			
			syslog.sendToSyslog(entireLog, "f");
			syslog = null;
			entireLog = null;
			
			redirect("5");
			return null;
		}

	
		ConfigInterface confIntf;

		try {
			confIntf =
			(ConfigInterface)
			sessMgr.getInterfaceFactory().createServerInterface("Config");
			// Errors from creating the Config interface or from commit both land in the catch
			// below with error 22011.
			confIntf.commit(this, sessMgr.getPlatformString());
			output(sessMgr.getStringFactory().get(K_CONF_SUCC));
			
		} catch(Exception e) {
			
			syslog.sendToSyslog(entireLog, "f");
			syslog = null;
			entireLog = null;
			
			sessMgr.getLogger().error(this, e.getMessage());
			sessMgr.setLastError(22011);
			redirect("5");
			return null;
		}
		
		// *************** Log Submit Success ************************
		syslog.sendToSyslog(entireLog, "s");
		syslog = null;
		entireLog = null;

		// The substep is marked with status 2 only after commit succeeds. A save failure here is
		// just logged and the redirect to "0" still happens.
		try {
			sessMgr.setSubstepStatus("server.StaticRoutes",
					2);
			sessMgr.save();
		} catch(Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}


		redirect("0");

		return null;

	} // Process

} // StaticRoutesProgress
