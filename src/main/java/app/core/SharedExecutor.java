/*
 * Moves each command onto the main thread's message queue.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/** Runs commands on the main (UI) thread. */
public final class SharedExecutor implements Executor {

    /**
     * The argument is ignored.
     */
    public SharedExecutor(Object unused) {
    }

    @Override
    public void execute(Runnable command) {
        // Posting queues the command, so it runs later even when execute is called on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(command);
    }
}
