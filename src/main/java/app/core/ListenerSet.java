package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A wrapper for a listener set that safely controls its contents.
 */
public final class ListenerSet {

	/**
	 * The set of listeners.
	 */
	private final Set<Listener> listeners = new LinkedHashSet<Listener>();


	public synchronized void removeListener(Listener listener) {
		this.listeners.remove(listener);
	}


	public synchronized int size() {
		return this.listeners.size();
	}


	public synchronized boolean hasListener(Listener listener) {
		return this.listeners.contains(listener);
	}


	public synchronized void addListener(Listener listener) {
		this.listeners.add(listener);
	}
}
