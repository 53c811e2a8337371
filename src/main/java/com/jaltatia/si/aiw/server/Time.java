package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerTime;
import com.jaltatia.si.aiw.util.log.AiwLogWriter;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Collects date and time information from the installer
 *
 * 1. Records which substep the installer is in.
 * 2. Reads in existing time info from the Server 
 *    Media Server.
 * 3. Formats time info for display to user.
 * 4. Returns information for display to the user.
 */

public class Time implements PageViewInterface, ServerConstants {

	// Name of the Velocity template to display
	public static final String TEMPLATE = "server.Time";

	/**
	 * Keys under which values are put into the Velocity context for the template.
	 */
	public static final String SERVER_DATE = "date";
	public static final String SERVER_TIME = "time";
	public static final String SERVER_TIMEZONE = "currtimezone";
	public static final String SERVER_ALL_TIMEZONES = "allTimeZones";

	public static final String DISPLAY_LOCALE = "localeDisplayName";

	/**
	 * Processes the data that was entered on the corresponding HTML page.
	 *
	 * @param  sessMgr the SessionManager for this install session.
	 * @param  req     the HTTPServletRequest.
	 * @param  vCtx    the Velocity Context to pass back to the calling
	 *                 servlet, to include on the subsequent HTML page.
	 * @return  the String source code for the HTML page.
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req,
	Context vCtx) {
		
		AiwLogWriter logger = sessMgr.getLogger();
		Locale myLocale = null;
		
		//Log the 'Submit' or 'Continue' or 'Back' information.
		String PageTitle = "General - NVRAM INIT";
		
		AiwSyslog syslog = new AiwSyslog();
		String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		
		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);	
		
		String nvPage = sessMgr.getPostParameter("nvPage");
		// The syslog is sent only when nvPage is "1"; otherwise the lines built above are never
		// sent.
		if(nvPage != null && nvPage.equals("1")) // Coming from the NVRAM init page.
		{
			tmpStr = " | Submit | Continue";
			entireLog.append("\n" + logLine).append(tmpStr);
			syslog.sendToSyslog(entireLog, "s");
			syslog = null;
			entireLog = null;
		}

		// A failure while setting step statuses or saving is logged, and the page is still
		// rendered.
		try {
			sessMgr.setMajorStepStatus("server.Time",1);
			sessMgr.setSubstepStatus("server.Time",1);
			sessMgr.setMajorStepStatus("login",2);
			sessMgr.setStepsActive(true);
			sessMgr.setGroup("NONE");
			sessMgr.save();
		}catch (Exception e)
		{
			sessMgr.getLogger().error(this, "Failed to set substep status");
		}

		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);
		String instructions = null;

		ServerInterface svrIf = (ServerInterface)
		sessMgr.getInterfaceFactory().createServerInterface("Server");
		ServerTime serverTime = svrIf.getServerTime();
		Vector allTimeZones = svrIf.getAllTimeZones();

		// If the current date is unknown, use a generic date and time.
		if (serverTime.date.equals("N/A")) {
			// The placeholder matches the "MM/dd/yyyy HH:mm" pattern below, so the parse succeeds
			// when the server reports "N/A".
			serverTime.date = "12/31/2000";
			serverTime.time = "23:59";
		}

		// Important! Call "getDefault()" ALWAYS. Do not set your own default.
		myLocale = Locale.getDefault();
		
		
		// The country is named in English whatever the default locale is.
		instructions = "local format of " + myLocale.getDisplayCountry(Locale.US);

		vCtx.put(DISPLAY_LOCALE, instructions);

		logger.info(this, "locale='" + myLocale.getDisplayName(Locale.US) + "'.");
		logger.info(this, "date='" + serverTime.date + "'.");
		logger.info(this, "time='" + serverTime.time + "'.");

		// Create a date formatter parser for SimpleDateFormat
		SimpleDateFormat dfs = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		Date serverDate = null;
		try {
			serverDate = dfs.parse(serverTime.date + " " + serverTime.time);
		} catch (ParseException pe) {
			logger.error(this, "can not parse='" +
			serverTime.date + " " + serverTime.time + "'." + " msg=" + pe.getMessage());
		}

        // Create date and time formatters for the default locale with a 'short' style.
        DateFormat dfd = DateFormat.getDateInstance(DateFormat.SHORT, myLocale);
        DateFormat dft = DateFormat.getTimeInstance(DateFormat.SHORT, myLocale);


		String myDateString = null;
		String myTimeString = null;

		dfd.setLenient(true);
		dft.setLenient(true);

		myDateString = (serverDate != null) ? dfd.format(serverDate) : "unknown";
		myTimeString = (serverDate != null) ? dft.format(serverDate) : "unknown";

		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		if (serverTime != null) {
			vCtx.put(SERVER_DATE, myDateString);
			vCtx.put(SERVER_TIME, myTimeString);
			vCtx.put(SERVER_TIMEZONE, serverTime.timezone);
		} else {
			vCtx.put(SERVER_DATE, "unknown");
			vCtx.put(SERVER_TIME, "unknown");
			vCtx.put(SERVER_TIMEZONE, "unknown");
		}

		// Missing time zones become an empty Vector, so the template always receives a list.
		if (allTimeZones != null) {
			vCtx.put(SERVER_ALL_TIMEZONES, allTimeZones);
		} else {
			vCtx.put(SERVER_ALL_TIMEZONES, new Vector<Object>());
		}


		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);

	} // process

} // Time
