/* Stand-in for the maker's logging framework (com.jaltatia.flw), which cannot be had: only the members the wizard calls. */
package com.jaltatia.flw.channel;

import java.util.ArrayList;
import java.util.List;

/** A named channel that publishes each message to all its listeners. */
public class Channel {
	private final List listeners = new ArrayList();

	/** The name only labels the channel for its users. */
	public Channel(String name) {
	}

	public synchronized ChannelListener[] getChannelListeners() {
		return (ChannelListener[]) listeners.toArray(new ChannelListener[listeners.size()]);
	}

	public synchronized void addChannelListener(ChannelListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public synchronized void removeChannelListener(ChannelListener l) {
		listeners.remove(l);
	}

	public void publish(Object message) {
		ChannelListener[] all = getChannelListeners();
		for (int i = 0; i < all.length; i++) {
			all[i].receive(message);
		}
	}
}
