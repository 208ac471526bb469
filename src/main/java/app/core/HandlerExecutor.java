/*
 * Runs each submitted task by posting it to the given Handler, so tasks run on that Handler's
 * thread in the order they are posted. The owner argument is not kept.
 */
package app.core;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    private Handler handler;

    public HandlerExecutor(HandlerOwner owner, Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
