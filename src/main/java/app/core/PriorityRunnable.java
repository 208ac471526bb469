package app.core;

import android.os.Process;

/**
 * Runs the given task at the given thread priority (android.os.Process priorities).
 */
public class PriorityRunnable
    implements Runnable
{
    private final Runnable target;
    private final int priority;

    public PriorityRunnable(Runnable target, int priority)
    {
        this.target = target;
        this.priority = priority;
    }

    @Override
    public void run()
    {
        Process.setThreadPriority(priority);
        target.run();
    }
}
