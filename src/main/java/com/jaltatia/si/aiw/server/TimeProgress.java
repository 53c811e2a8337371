package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerTime;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwLogWriter;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Applies the date, time and time zone submitted on the Time page to the server, or keeps the
 * current ones when "use_current" is chosen.
 */
public class TimeProgress extends ProgressBase
        implements PageViewInterface, ServerConstants {
	
    // The title for the page if we output one.
    private static final String TITLE = "Date/Time Configuration Status";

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

		AiwLogWriter logger = sessMgr.getLogger();
		// "0" is the normal redirect target; a role upgrade redirects to "1" instead.
		String rc = "0";
		
		//Log the 'Submit' or 'Continue' information.
		String PageTitle = "Media Server - Date/Time";
	
		AiwSyslog syslog = new AiwSyslog();
		String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		
		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);	

    	// Set the title for the page
    	setTitle(TITLE);

		if (! init(sessMgr, vCtx))
			return null;

		

		// Choosing "use_current" skips setting the time, and the page still logs a successful
		// submit.
		if (sessMgr.getPostParameter("radiobutton").equals("use_current")) {

			output("Using current time/time zone...");
			
		// User entered date and time info.
		} else {

			ServerTime serverTime = new ServerTime();

			// Important! Call "getDefault()" ALWAYS. Do not set your own default.
			Locale myLocale = Locale.getDefault();
	        // Parsing uses the same locale SHORT date and time patterns the Time page used for
	        // display, joined by the space joining the two fields below, so a value shown there parses
	        // back unchanged (the locale's own date-time pattern may join them otherwise, e.g. ", ").
	        DateFormat df = new SimpleDateFormat(
	                ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, myLocale)).toPattern() + " " +
	                ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, myLocale)).toPattern(),
	                myLocale);
			String dateString = sessMgr.getPostParameter("date") +
					" " + sessMgr.getPostParameter("time");
			
	        Date serverDate = null;
			// Lenient parsing rolls out-of-range fields over instead of failing, e.g. month 13
			// becomes January of the next year.
			df.setLenient(true);
			df.setTimeZone(TimeZone.getTimeZone(sessMgr.getPostParameter("timezone")));
			try {
				serverDate = df.parse(dateString);
			} catch (ParseException pe) {
				// ***** Log Submit Action and Log error for subsequent error report ************
				tmpStr = " | Submit | Continue";
				entireLog.append("\n" + logLine).append(tmpStr);
				syslog.sendToSyslog(entireLog, "f");
				syslog = null;
				entireLog = null;
			
				logger.error(this,
				    "can not parse='" + dateString + "'." + 
					" msg=" + pe.getMessage());
				sessMgr.setLastError(ERR_SERVER_TIME);
				AiwInstallLogger.log("Time Configuration failed");
				redirect("5");
				return null;
			}

			// Convert the locale specific data to a common (English/US) format
			// for the server.

            SimpleDateFormat dfs = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            dfs.setTimeZone(df.getTimeZone());
            // Converts to the server's fixed pattern; "01/05/2021 14:30" splits on the single
            // space into date "01/05/2021" and time "14:30".
            String serverDateString = dfs.format(serverDate);
            serverTime.date = serverDateString.split(" ")[0];
            serverTime.time = serverDateString.split(" ")[1];
			String timeZone = sessMgr.getPostParameter("timezone");
			serverTime.timezone = timeZone;

			try {
				DateFormat dfloc = DateFormat.getDateTimeInstance(DateFormat.FULL,
                        											DateFormat.FULL,
                        											myLocale);
				DateFormat dfeng = DateFormat.getDateTimeInstance(DateFormat.FULL,
																	DateFormat.FULL,
																	Locale.US);
																	
				// TimeZone.getTimeZone returns GMT for an unrecognised ID, so these messages then
				// show GMT times. They are used only for display and logging.
				dfloc.setTimeZone(TimeZone.getTimeZone(serverTime.timezone));
				dfeng.setTimeZone(TimeZone.getTimeZone(serverTime.timezone));
				
				String myLocalDateTimeZoneString = dfloc.format(serverDate);
				String myEngDateTimeZoneString = dfeng.format(serverDate);
                
                String localMsg = "Setting server time/time zone to " +
						myLocalDateTimeZoneString + " ...";
                String englishMsg = "Setting server time/time zone to " +
						myEngDateTimeZoneString + " ...";
                
				logger.info(this, englishMsg + "for display using locale: " + myLocale.getDisplayName(Locale.US));
                
				output(localMsg);
				
				ServerInterface svrIf = (com.jaltatia.si.aiw.interfaceObjects
					.server.ServerInterface)
					sessMgr.getInterfaceFactory().createServerInterface("Server");
				
				// Update the Syslog Log String
				tmpStr = " | Reset Date/Time ";
				entireLog.append("\n" + logLine).append(tmpStr);
				
				ServerTime serverTimeOri = svrIf.getServerTime();
				
				// A null current value, or a null ServerTime, is compared as "", so each field
				// counts as changed when the server reports nothing.
				tmpStr = (serverTimeOri == null || serverTimeOri.date == null)? "" : serverTimeOri.date;
				if(!tmpStr.equals(serverTime.date)){
					tmpStr = " | Date | " + serverTime.date;
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				tmpStr = (serverTimeOri == null || serverTimeOri.time == null)? "" : serverTimeOri.time;
				if(!tmpStr.equals(serverTime.time)){
					tmpStr = " | Time | " + serverTime.time;
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				tmpStr = (serverTimeOri == null || serverTimeOri.timezone == null)? "" : serverTimeOri.timezone;
				if(!tmpStr.equals(serverTime.timezone)){
					tmpStr = " | Timezone | " + serverTime.timezone;
					entireLog.append("\n" + logLine).append(tmpStr);
				}
				
				svrIf.setServerTime(serverTime);

				// Reset the session's expiration time after changing the server time.
				
				long expirationTime = System.currentTimeMillis() +
				     sessMgr.getMaxInactiveInterval() * 1000;
				
				sessMgr.setExpirationTime(expirationTime);
				output("Done!");
			} catch (ServerException e) {
				// ***** Log Submit Action and Log error for subsequent error report ************
				tmpStr = " | Submit | Continue";
				entireLog.append("\n" + logLine).append(tmpStr);
				syslog.sendToSyslog(entireLog, "f");
				syslog = null;
				entireLog = null;
			
				sessMgr.setLastError(ERR_SERVER_TIME);
				AiwInstallLogger.log("Time Configuration failed");
				redirect("5");
				return null;
			}
		}
		tmpStr = " | Submit | Continue";
		entireLog.append("\n" + logLine).append(tmpStr);
		syslog.sendToSyslog(entireLog, "s");
		syslog = null;
		entireLog = null;

		if (sessMgr.isRoleUpgrade())
			rc = "1";

		redirect(rc);
		return null;

	} // process

} // TimeProgress
