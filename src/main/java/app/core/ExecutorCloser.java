package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * On close, shuts down the executor and waits up to one second for it to finish; close() never
 * uses the resource field.
 */
public class ExecutorCloser implements Closeable {

    public final ResourceHandle resource;
    public final ExecutorHandle executor;

    public ExecutorCloser(ResourceHandle resource, ExecutorHandle executor) {
        this.resource = resource;
        this.executor = executor;
    }

    @Override
    public void close() throws IOException {
        this.executor.shutdown();
        try {
            // The boolean result is ignored, so close() returns after about one second even if
            // tasks are still running.
            this.executor.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Re-sets the interrupt flag so callers further up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

}
