/* Stand-in for the maker's logging framework (com.jaltatia.flw), which cannot be had: only the members the wizard calls. */
package com.jaltatia.flw.log;

import com.jaltatia.flw.channel.ChannelListener;

/** Joins a LogListener to a Channel: each published LogMessage goes to the listener. */
public class ChannelLogListener implements ChannelListener {
	private final LogListener listener;

	public ChannelLogListener(LogListener listener) {
		this.listener = listener;
	}

	public LogListener getLogListener() {
		return listener;
	}

	public void receive(Object message) {
		if (message instanceof LogMessage) {
			listener.log((LogMessage) message);
		}
	}

	public boolean equals(Object o) {
		return o instanceof ChannelLogListener && ((ChannelLogListener) o).listener.equals(listener);
	}

	public int hashCode() {
		return listener.hashCode();
	}
}
