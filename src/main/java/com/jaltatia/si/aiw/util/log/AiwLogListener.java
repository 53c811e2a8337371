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
 *
 */
public class AiwLogListener implements LogListener {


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
	 * Format string of date for the log header
	 */
	private static final String formatStr = "HH:mm:ss MM/dd/yy zzz";
	
	/**
	 * Object to hold the date format to be used for the log header
	 */
	private final DateFormat format = new SimpleDateFormat(formatStr);
	
	/**
	 * Filter to determine if listener should log the message
	 * Determined based on the log level and name
	 */
	private LogFilter filter;

	/**
	 * Writer to output the log
	 */
	private PrintWriter writer;

	/**
	 * Constructor
	 * @param writer The writer to output logged message
	 * @param filter The filter to determine if log should be logged
	 */	
	public AiwLogListener(PrintWriter writer, LogFilter filter) {
		this.filter = filter;
		this.writer = writer;
		// The time zone is fixed here rather than taken from the JVM default, so all entries are
		// stamped in that zone.
		format.setTimeZone(TimeZone.getTimeZone("MST"));
	}

	/**
	 * Obtain the log filter associated with this listener.
	 * @return LogFilter object to determine if the message is to be logged
	 */	 
	public LogFilter getLogFilter() {
		return this.filter;
	}

	/**
	 * Process the LogMessage, if enabled by the LogFilter
	 * @param msg The message to log
	 */	 
	public void log(LogMessage msg) {
		
		// check if the message should be logged
		if (filter.shouldLog(msg)) {
			String level = msg.getLevel().getName();
			// The level name is cut to at most four characters, so a seven-letter name keeps only
			// its first four and a four-letter name is unchanged.
			level = level.substring(0, Math.min(level.length(), 4));
			
			// The log name must be non-null because its length is used for the capacity below.
			String logName = msg.getLogName();
			String message = msg.getMessage();
			String detail = msg.getDetail();

			// capacity is based on format length + subelement lengths + 2 chars for '[]' + 2 spaces
			int length = formatStr.length() + logName.length() + 4 + 5;
			length += (message != null) ? message.length() : 0;
			length += (detail != null) ? detail.length() + 2 : 0;
			
			StringBuffer sb = new StringBuffer(length);
			
			// get the date & add it to the buffer
			Date date = new Date(msg.getTime());
			String dateStr;
			
			// One SimpleDateFormat is shared by concurrent log calls, so formatting holds its
			// lock.
			synchronized (format) {
				dateStr = format.format(date);
			}
			
			sb.append(dateStr);
			sb.append(SPACE).append('[').append(level).append(']');
			sb.append(SPACE).append(logName);
			sb.append(TAB);
			
			// get the message & detail & add it to the buffer 
			if (message != null)
				sb.append(message);
			// The detail goes on its own line after a tab, and only its first line gets that
			// indent. Later stack-trace lines keep their own indentation.
			if (detail != null) {
				sb.append(EOL);
				sb.append(TAB).append(detail);
			}
			
			// write the message to the print writer 
			this.writer.println(sb.toString());
		}
	}
}
