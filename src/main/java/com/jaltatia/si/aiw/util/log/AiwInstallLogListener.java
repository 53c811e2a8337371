package com.jaltatia.si.aiw.util.log;

import com.jaltatia.flw.log.LogFilter;
import com.jaltatia.flw.log.LogListener;
import com.jaltatia.flw.log.LogMessage;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Listens for FLW log events and writes these to a PrintWriter.
 *
 */
public class AiwInstallLogListener implements LogListener {

	/**
	 * Tab as char
	 */
	private static final char TAB = '\t';
	
	/**
	 * Space as char
	 */
	private static final char SPACE = ' ';
	
	/**
	 * End of line as char
	 */
	private static final char EOL = '\n';
	
	/**
	 * The date format for displaying the log
	 */
	private static final String formatStr = "HH:mm:ss MM/dd/yy zzz";
	
	/**
	 * The format used for identifying time the log occurs
	 */
	private final DateFormat format = new SimpleDateFormat(formatStr);
	
	/**
	 * Filter to determine which logs are to be written 
	 */
	private LogFilter filter;

	/**
	 * PrintWriter used to output log
	 */
	private PrintWriter writer;

	/**
	 * AiwInstallLogListener constructor
	 * @param writer Print Writer to write the message to
	 * @param filter Filter used to determine whether to write the log message
	 */	
	public AiwInstallLogListener(PrintWriter writer, LogFilter filter) {
		this.filter = filter;
		this.writer = writer;
		// The time zone is fixed here and not taken from the JVM default, so every entry is
		// stamped in that zone and "zzz" prints its short name.
		format.setTimeZone(TimeZone.getTimeZone("MST"));
	}

	/**
	 * Obtain the log filter associated with this listener.
	 * @return The LogFilter for this listener
	 */ 
	public LogFilter getLogFilter() {
		return this.filter;
	}

	/**
	 * Processes the LogMessage, if enabled by the LogFilter
	 * @param msg the log message to process.
	 */
	public void log(LogMessage msg) {
		// Messages the filter rejects produce no output at all.
		if (filter.shouldLog(msg)) {
			
			// A null message still yields a line holding only the timestamp and a tab.
			String message = msg.getMessage();

			// capacity is based on format length + message length
			int length = formatStr.length() + ((message != null) ? message.length() : 0);

			// The capacity is only a starting size, and the buffer grows if the date and tab push
			// it past that.
			StringBuffer sb = new StringBuffer(length);
			
			// get the date & add it to the buffer
			Date date = new Date(msg.getTime());
			String dateStr;
			
			// SimpleDateFormat keeps internal state, and this instance is shared by concurrent log
			// calls, so each format call holds its lock.
			synchronized (format) {
				dateStr = format.format(date);
			}
			
			sb.append(dateStr);
			sb.append(TAB);
			
			// get the message & add it to the buffer 
			if (message != null)
				sb.append(message);

			// write the message to the print writer 
			this.writer.println(sb.toString());
		}
	}
}
