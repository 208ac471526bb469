package app.core;

import java.util.concurrent.TimeUnit;

/**
 * An executor that can be shut down and waited for.
 */
public interface ExecutorHandle {
    void shutdown();

    boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException;
}
