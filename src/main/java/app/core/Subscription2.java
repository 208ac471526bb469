package app.core;

/**
 * A resource that can be released: the handle an observer gets to stop a stream.
 */
public interface Subscription2 {
    void dispose();

    boolean isDisposed();
}
