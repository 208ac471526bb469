package app.core;

/**
 * The data a remote service hands back with a result.
 */
public interface ResultPayload {
}
