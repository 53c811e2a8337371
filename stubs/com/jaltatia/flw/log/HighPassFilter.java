/* Stand-in for the maker's logging framework (com.jaltatia.flw), which cannot be had: only the members the wizard calls. */
package com.jaltatia.flw.log;

/** Passes messages at its level and above. */
public class HighPassFilter implements LogFilter {
	private final LogLevel level;

	public HighPassFilter(LogLevel level) {
		this.level = level;
	}

	public boolean shouldLog(LogMessage message) {
		return message.getLevel().getID() >= level.getID();
	}
}
