package com.jaltatia.si.aiw.util.log;

import com.jaltatia.flw.channel.Channel;
import com.jaltatia.flw.channel.ChannelListener;
import com.jaltatia.flw.log.ChannelLogListener;
import com.jaltatia.flw.log.LocalLogListener;
import com.jaltatia.flw.log.LogLevel;
import com.jaltatia.flw.log.LogListener;
import com.jaltatia.flw.log.LogMessage;
import com.jaltatia.flw.log.RemoteLogListener;
import com.jaltatia.flw.util.ClassUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Logging utility class.
 */
public class AiwLogger implements AiwLogWriter {

	/**
	 * The log name string
	 */
	private String logName;
	
	/**
	 * Storage for this classes logs
	 */
	private static HashMap writers = new HashMap();

	/**
	 * The system level
	 */
	private static LogLevel systemLevel = LogLevel.WARNING;

	/**
	 * A channel to hold the log entries
	 */
	private static Channel channel = new Channel("Logger");
/**
	 * Constructs a logger with the provided string label
	 * @param logName The string label used for the log
	 */ 
	public AiwLogger(String logName) {
		// The instance methods label messages with the source object's class name, not with this
		// stored name.
		this.logName = logName;
	}

	/**
	 * Obtain the log listeners from the provided channel
	 * @return The array of log listeners
	 */	 
	public static LogListener[] getLogListeners() {
		// The cast below assumes every channel listener was added through addLogListener, which
		// wraps it in a ChannelLogListener.
		ChannelListener[] cListeners = channel.getChannelListeners();
		LogListener[] array = new LogListener[cListeners.length];
		for (int i = 0; i < array.length; i++) {
			ChannelLogListener clog = (ChannelLogListener) cListeners[i];
			array[i] = clog.getLogListener();
		}
		return array;
	}

	/**
	 * Obtain the log names
	 * @return The string array of all the current log names
	 */
	public static String[] getLogNames() {
		// Names are taken from a shallow copy, in HashMap iteration order.
		HashMap clone;
		synchronized (writers) {
			clone = (HashMap) writers.clone();
		}

		Set keys = clone.keySet();
		String[] logNames = new String[keys.size()];
		int i = 0;
		for (Iterator iter = keys.iterator(); iter.hasNext();)
			logNames[i++] = (String) iter.next();

		return logNames;
	}

	/**
	 * Returns an AiwLogWriter for the provided name
	 * @param name String log name
	 * @return The AiwLogWriter for the provided name with already existing logs, or creates a new one and returns that 
	 */ 
	public static AiwLogWriter getLogWriter(String name) {
		AiwLogWriter writer = null;
		// Lookup and insert run under one lock, so a name always maps to a single writer, even
		// when it is first requested concurrently.
		synchronized (writers) {
			writer = (AiwLogWriter) writers.get(name);
			if (writer == null) {
				writer = new AiwLogger(name);
				writers.put(name, writer);
			}
		}
		return writer;
	}

	/**
	 * Sets the system level in which to log
	 * @param level LogLevel System level
	 */	 
	public static void setSystemLevel(LogLevel level) {
		// This level is static and shared by every logger in the process. The default, WARNING,
		// drops DEBUG and INFO until it is lowered. A null level makes the next log call throw.
		systemLevel = level;
	}

	/**
	 * Add a log listener to the log
	 * @param l LogListener that listens for logging events
	 */ 
	public static void addLogListener(LogListener l) {
		channel.addChannelListener(new ChannelLogListener(l));
	}

	/**
	 * Remove a log listener from the log listener list
	 * @param l LogListener that listens for logging events to remove
	 */ 
	public static void removeLogListener(LogListener l) {
		channel.removeChannelListener(new ChannelLogListener(l));
	}

	/**
	 * Adds a remote listener to this logger.
	 * LocalLogListener and RemoteLogListener allow logs to be sent to remote
	 * clients over RMI.
	 * 
	 * This method can be called by a client to add itself as
	 * a listener to remote logs.
	 * @param l The remote listener for logging
	 */ 
	public static void addLogListener(RemoteLogListener l) {
		// The remote listener is wrapped twice. getLogListeners returns the LocalLogListener, not
		// the RemoteLogListener.
		LocalLogListener ll = new LocalLogListener(l);
		channel.addChannelListener(new ChannelLogListener(ll));
	}

	/**
	 * Removes a remote listener from this logger.
	 *
	 * LocalLogListener and RemoteLogListener allow logs to be sent
	 * to remote clients over RMI.
	 *
	 * This method can be called by a client to remove itself as
	 * a listener to remote logs
	 * @param l Remote listener to remove from logging
	 */ 	
	public static void removeLogListener(RemoteLogListener l) {
		LocalLogListener ll = new LocalLogListener(l);
		channel.removeChannelListener(new ChannelLogListener(ll));
	}

	/**
	 * Sends a log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 * @param level The level the log is to be added at
	 */ 
	private static void log(String logName, Object message, Object detail,
			LogLevel level) {
		
		// process the log only if it's log level is above or equal to the system level
		if (level.getID() >= systemLevel.getID()) {
			
			// handle strings
			String msg = (message == null) ? null : message.toString();
			// This conversion runs only after the level check, so a filtered call never invokes
			// toString on its arguments. A throwable detail's text here is replaced by its stack
			// trace below.
			String dtl = (detail == null) ? null : detail.toString();
			
			// handle throwable
			if (message instanceof Throwable) {
				// A throwable passed as the message has its own message logged, which may be null.
				// It also becomes the detail unless one was given, so its stack trace is still
				// recorded.
				Throwable t = (Throwable) message;
				msg = t.getMessage();
				if (detail == null)
					detail = message;
			}
			
			// handle throwable details
			if (detail instanceof Throwable) {
				// The stack trace is rendered into memory. The flush is needed because PrintWriter
				// buffers, and without it bs could still be empty when read. The bytes are decoded
				// with the platform default charset.
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				PrintWriter pw = new PrintWriter(bs);
				Throwable t = (Throwable) detail;
				t.printStackTrace(pw);
				pw.flush();
				dtl = bs.toString();
			}
			// Publishing happens only for levels whose ID is at or above the system level's.
			LogMessage lm = new LogMessage(logName, msg, dtl, level);
			channel.publish(lm);
		}
	}

	/**
	 * Sends a debug log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 
	public static void debug(String logName, Object message, Object detail) {
		// The static overloads use the given string as the label exactly as it is.
		log(logName, message, detail, LogLevel.DEBUG);
	}

	/**
	 * Sends a debug log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 */ 
	public static void debug(String logName, Object message) {
		log(logName, message, null, LogLevel.DEBUG);
	}

	/**
	 * Sends a debug log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 
	public void debug(Object sourceObj, Object message, Object detail) {
		// sourceObj must be non-null. The label is the unqualified class name, so same-named
		// classes from different packages share one label.
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, detail, LogLevel.DEBUG);
	}

	/**
	 * Sends a debug log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 */ 
	public void debug(Object sourceObj, Object message) {
		// A call whose first argument is declared as String resolves to the static overload and
		// uses the string itself as the label, even when it is made through an instance.
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, null, LogLevel.DEBUG);
	}

	/**
	 * Sends a error log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 */ 	
	public static void error(String logName, Object message) {
		// ERROR, like every level, passes the same system level check in log.
		log(logName, message, null, LogLevel.ERROR);
	}

	/**
	 * Sends a error log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 
	public static void error(String logName, Object message, Object detail) {
		log(logName, message, detail, LogLevel.ERROR);

	}

	/**
	 * Sends a error log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 */ 
	public void error(Object sourceObj, Object message) {
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, null, LogLevel.ERROR);
	}

	/**
	 * Sends a error log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 	
	public void error(Object sourceObj, Object message, Object detail) {
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, detail, LogLevel.ERROR);
	}

	/**
	 * Sends a fatal log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 */ 
	public static void fatal(String logName, Object message) {
		// FATAL is still subject to the system level check. It is never logged unconditionally.
		log(logName, message, null, LogLevel.FATAL);
	}
	
	/**
	 * Sends a fatal log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 

	public static void fatal(String logName, Object message, Object detail) {
		log(logName, message, detail, LogLevel.FATAL);

	}
	
	/**
	 * Sends a fatal log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 */ 

	public void fatal(Object sourceObj, Object message) {
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, null, LogLevel.FATAL);
	}
	
	/**
	 * Sends a fatal log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 

	public void fatal(Object sourceObj, Object message, Object detail) {
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, detail, LogLevel.FATAL);
	}
	
	/**
	 * Sends an info log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 */ 
	public static void info(String logName, Object message) {
		log(logName, message, null, LogLevel.INFO);
	}
	
	/**
	 * Sends an info log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 

	public static void info(String logName, Object message, Object detail) {
		log(logName, message, detail, LogLevel.INFO);
	}
	
	/**
	 * Sends an info log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 */ 

	public void info(Object sourceObj, Object message) {
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, null, LogLevel.INFO);
	}
	
	/**
	 * Sends an info log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 

	public void info(Object sourceObj, Object message, Object detail) {
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, detail, LogLevel.INFO);
	}
	
	/**
	 * Sends an warning log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 */ 

	public static void warning(String logName, Object message) {
		log(logName, message, null, LogLevel.WARNING);
	}
	
	/**
	 * Sends an warning log message to the channel
	 * @param logName label for the log
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 

	public static void warning(String logName, Object message, Object detail) {
		log(logName, message, detail, LogLevel.WARNING);
	}
	
	/**
	 * Sends an warning log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 */ 

	public void warning(Object sourceObj, Object message) {
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, null, LogLevel.WARNING);
	}
	
	/**
	 * Sends an warning log message to the channel
	 * @param sourceObj The object instance to add to the log label
	 * @param message The message to be added to the log
	 * @param detail Detail to add to the log
	 */ 

	public void warning(Object sourceObj, Object message, Object detail) {
		String sourceObjName = ClassUtils.getUnqualifiedClassName(sourceObj.getClass());
		log(sourceObjName, message, detail, LogLevel.WARNING);
	}
}
