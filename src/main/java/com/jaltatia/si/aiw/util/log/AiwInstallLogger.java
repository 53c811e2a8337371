package com.jaltatia.si.aiw.util.log;

import com.jaltatia.flw.channel.Channel;
import com.jaltatia.flw.channel.ChannelListener;
import com.jaltatia.flw.log.ChannelLogListener;
import com.jaltatia.flw.log.LocalLogListener;
import com.jaltatia.flw.log.LogLevel;
import com.jaltatia.flw.log.LogListener;
import com.jaltatia.flw.log.LogMessage;
import com.jaltatia.flw.log.RemoteLogListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * INSTALL logging utility class.
 *
 */
public class AiwInstallLogger {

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
	private static LogLevel systemLevel = LogLevel.INFO;

	/**
	 * A channel to hold the log entries
	 */
	private static Channel channel = new Channel("InstallLogger");

	/**
	 * Constructs a logger with the provided string label
	 * @param logName The string label used for the log
	 */ 
	public AiwInstallLogger(String logName) {
		this.logName = logName;
	}

	/**
	 * Obtain the listeners for the provided channel.
	 * @return The listeners for the provided channel.
	 */ 	
	public static LogListener[] getLogListeners() {
		ChannelListener[] cListeners = channel.getChannelListeners();
		// Remote listeners come back as their LocalLogListener wrapper, not as the
		// RemoteLogListener that was passed in.
		LogListener[] array = new LogListener[cListeners.length];
		for (int i = 0; i < array.length; i++) {
			// This cast assumes every listener on the channel was added through addLogListener,
			// which wraps it in a ChannelLogListener. Any other kind throws ClassCastException.
			ChannelLogListener clog = (ChannelLogListener) cListeners[i];
			array[i] = clog.getLogListener();
		}
		return array;
	}

	/**
	 * Obtain all log names
	 * @return The list of all log names as a string array
	 */ 	
	public static String[] getLogNames() {
		// Names are read from a shallow copy, in HashMap iteration order, which is neither
		// insertion nor alphabetical order.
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
		// Lookup and insert run under one lock, so concurrent first requests for the same name
		// share one writer and later calls return that instance.
		synchronized (writers) {
			writer = (AiwLogWriter) writers.get(name);
			if (writer == null) {
				// The cached writer is an AiwLogger, so its messages go to AiwLogger's channel and
				// pass its system level check.
				writer = new AiwLogger(name);
				writers.put(name, writer);
			}
		}
		return writer;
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
	 * <p>LocalLogListener and RemoteLogListener allow logs to be sent to remote
	 * clients over RMI.</p>
	 * <p>This method can be called by a client to add itself as
	 * a listener to remote logs.</p>
	 * @param l The remote listener for logging
	 */ 
	public static void addLogListener(RemoteLogListener l) {
		LocalLogListener ll = new LocalLogListener(l);
		channel.addChannelListener(new ChannelLogListener(ll));
	}

	/**
	 * Removes a remote listener from this logger.
	 * <p>LocalLogListener and RemoteLogListener allow logs to be sent
	 * to remote clients over RMI.</p>
	 * <p>This method can be called by a client to remove itself as
	 * a listener to remote logs</p>
	 * @param l Remote listener to remove from logging
	 */ 	
	public static void removeLogListener(RemoteLogListener l) {
		LocalLogListener ll = new LocalLogListener(l);
		channel.removeChannelListener(new ChannelLogListener(ll));
	}

	/**
	 * Sends a log message to the channel
	 * @param message The message to be added to the log
	 */ 
	public static void log(Object message) {

		// Convert to String
		String msg = message == null ? null : message.toString();
		// Every message is published under the log name "Install" at INFO with no detail, and
		// systemLevel is not consulted.
		LogMessage lm = new LogMessage("Install", msg, null, LogLevel.INFO);
		channel.publish(lm);
	}
}
