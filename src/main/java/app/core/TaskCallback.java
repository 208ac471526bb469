package app.core;

/**
 * Told the outcome of a background check (the TLS proxy test): its result and a message.
 */
public interface TaskCallback<R, M> {
    void report(R result, M message);
}
