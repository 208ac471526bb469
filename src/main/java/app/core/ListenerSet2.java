/*
 * Holds three ArrayList-backed collections, all empty after construction. addListener appends a
 * RemoteCall, keeping insertion order and duplicates, with no synchronization around the list.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

public final class ListenerSet2 {

    /** The registered listeners. */
    private final Collection<RemoteCall> listeners;

    private final Collection<Outcome> completions;

    private final Collection<Outcome> failures;

    /**
     * Creates a new listener set.
     */
    public ListenerSet2() {
        listeners = new ArrayList<>();
        completions = new ArrayList<>();
        failures = new ArrayList<>();
    }


    public final void addListener(RemoteCall listener) {
        listeners.add(listener);
    }

}
