package app.core;

/** A resource that can be disposed of once; disposing twice has no further effect. */
public interface Subscription2 {
    void dispose();

    boolean isDisposed();
}
