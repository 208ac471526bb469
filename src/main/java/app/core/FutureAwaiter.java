/*
 * An Action whose run blocks until the wrapped future is done; Future.get rethrows its failure,
 * cancellation or interruption.
 */
package app.core;

import java.util.concurrent.Future;

public final class FutureAwaiter implements Action {

    public final Future<?> future;

    public FutureAwaiter(Future<?> future) {
        this.future = future;
    }

    @Override
    public void run() throws Exception {
        future.get();
    }

}
