/* Stand-in for the maker's logging framework (com.jaltatia.flw), which cannot be had: only the members the wizard calls. */
package com.jaltatia.flw.log;

/** Hands each message on to a remote listener. */
public class LocalLogListener implements LogListener {
	private final RemoteLogListener remote;

	public LocalLogListener(RemoteLogListener remote) {
		this.remote = remote;
	}

	public void log(LogMessage message) {
		try {
			remote.log(message);
		} catch (java.rmi.RemoteException e) {
			// an unreachable listener loses the message
		}
	}

	public LogFilter getLogFilter() {
		return null;
	}

	public boolean equals(Object o) {
		return o instanceof LocalLogListener && ((LocalLogListener) o).remote.equals(remote);
	}

	public int hashCode() {
		return remote.hashCode();
	}
}
