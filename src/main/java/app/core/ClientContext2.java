package app.core;

/**
 * The media browser service that a queued client callback belongs to.
 */
public interface ClientContext2 {
}
