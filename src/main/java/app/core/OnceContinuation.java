package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Several tasks can share one AtomicBoolean; only the first task to reach then() passes itself to
 * the callback, and each later task is cancelled.
 */
public final class OnceContinuation implements Continuation<Object, Void>
{
    public final AtomicBoolean started;
    public final Callback2 task;

    public OnceContinuation(AtomicBoolean started, Callback2 task)
    {
        this.started = started;
        this.task = task;
    }

    @Override
    public Void then(Task<Object> ignored)
    {
        if (started.compareAndSet(false, true))
        {
            task.complete(ignored);
        }
        else
        {
            ignored.cancel();
        }
        return null;
    }
}
