/* Stand-in for the maker's logging framework (com.jaltatia.flw), which cannot be had: only the members the wizard calls. */
package com.jaltatia.flw.log;

public interface LogFilter {
	boolean shouldLog(LogMessage message);
}
