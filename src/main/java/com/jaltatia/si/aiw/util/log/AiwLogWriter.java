package com.jaltatia.si.aiw.util.log;

/**
 * Log write interface
 *
 */
public interface AiwLogWriter {
	
	/**
	 * Write a debug message to the log.
	 * @param obj Object calling the debug
	 * @param Message to add
	 */ 
	public void debug(Object obj, Object writeMsg);
	
	/**
	 * Write a debug message to the log.
	 * @param obj Object calling the debug
	 * @param Message to add
	 * @param Detail to add
	 */
	public void debug(Object obj, Object msg, Object detail);

	/**
	 * Write an info message to the log.
	 * @param obj Object calling the info
	 * @param Message to add
	 */
	public void info(Object obj, Object msg);
	
	/**
	 * Write a info message to the log.
	 * @param obj Object calling the info
	 * @param Message to add
	 * @param Detail to add
	 */
	public void info(Object obj, Object msg, Object detail);

	/**
	 * Write a warning message to the log.
	 * @param obj Object calling the warning
	 * @param Message to add
	 */
	public void warning(Object obj, Object msg);
	
	/**
	 * Write a warning message to the log.
	 * @param obj Object calling the warning
	 * @param Message to add
	 * @param Detail to add
	 */
	public void warning(Object obj, Object msg, Object detail);
	
	/**
	 * Write a error message to the log.
	 * @param obj Object calling the error
	 * @param Message to add
	 */
	public void error(Object obj, Object msg);
	
	/**
	 * Write a error message to the log.
	 * @param obj Object calling the error
	 * @param Message to add
	 * @param Detail to add
	 */
	public void error(Object obj, Object msg, Object detail);
	
	/**
	 * Write a fatal message to the log.
	 * @param obj Object calling the fatal
	 * @param Message to add
	 */
	public void fatal(Object obj, Object msg);
	
	/**
	 * Write a fatal message to the log.
	 * @param obj Object calling the fatal
	 * @param Message to add
	 * @param Detail to add
	 */
	public void fatal(Object obj, Object msg, Object detail);

}
