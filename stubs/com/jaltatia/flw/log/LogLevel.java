/* Stand-in for the maker's logging framework (com.jaltatia.flw), which cannot be had: only the members the wizard calls. */
package com.jaltatia.flw.log;

public class LogLevel implements java.io.Serializable {
	public static final LogLevel DEBUG = new LogLevel(0, "DEBUG");
	public static final LogLevel INFO = new LogLevel(1, "INFO");
	public static final LogLevel WARNING = new LogLevel(2, "WARNING");
	public static final LogLevel ERROR = new LogLevel(3, "ERROR");
	public static final LogLevel FATAL = new LogLevel(4, "FATAL");

	private final int id;
	private final String name;

	private LogLevel(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}
}
