package app.core;

/** A listener registered in a {@link ListenerSet}. */
public interface Listener {
}
