package app.core;

/**
 * Tells a running step whether its work has been asked to stop.
 */
public class CancellationToken {

    private volatile boolean cancellationRequested;

    public boolean isCancelled() {
        return cancellationRequested;
    }

    public void cancel() {
        cancellationRequested = true;
    }
}
