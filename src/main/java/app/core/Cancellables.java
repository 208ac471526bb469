package app.core;

/**
 * Fresh handles that hold no resource.
 */
public final class Cancellables {

    private Cancellables() {
    }

    /** A handle that only records that it was disposed. */
    public static Subscription2 empty() {
        return new Subscription2() {
            volatile boolean disposed;

            @Override
            public void dispose() {
                disposed = true;
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }
        };
    }
}
