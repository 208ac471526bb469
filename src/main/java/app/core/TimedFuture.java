/*
 * Adds to ResultFuture a wait bounded by a timeout that returns a PoolConfig and may throw
 * FutureTimeoutException.
 */
package app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public interface TimedFuture extends ResultFuture {

    PoolConfig getWithTimeout(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, FutureTimeoutException;
}
