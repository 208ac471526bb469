package app.core;

/**
 * The media browser client that a queued callback belongs to.
 */
public interface CallbackHost {
}
