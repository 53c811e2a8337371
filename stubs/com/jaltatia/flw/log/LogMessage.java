/* Stand-in for the maker's logging framework (com.jaltatia.flw), which cannot be had: only the members the wizard calls. */
package com.jaltatia.flw.log;

public class LogMessage implements java.io.Serializable {
	private final String logName;
	private final String message;
	private final String detail;
	private final LogLevel level;
	private final long time = System.currentTimeMillis();

	public LogMessage(String logName, String message, String detail, LogLevel level) {
		this.logName = logName;
		this.message = message;
		this.detail = detail;
		this.level = level;
	}

	public String getLogName() {
		return logName;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}

	public LogLevel getLevel() {
		return level;
	}

	public long getTime() {
		return time;
	}
}
