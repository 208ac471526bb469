package app.core;

/**
 * The handle of a source that never signals: disposing it does nothing and it never counts as disposed.
 */
public enum EmptyHandle implements Subscription2 {
    NEVER;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return false;
    }
}
