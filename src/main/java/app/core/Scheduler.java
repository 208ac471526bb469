package app.core;

/**
 * A source that only completes or fails; its observers are {@link Disposable}s.
 */
public interface Scheduler {
    void subscribe(Disposable observer);
}
