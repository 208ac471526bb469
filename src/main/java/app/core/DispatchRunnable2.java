/*
 * Runnable that passes one stored value to the target's delegate through onNext when it runs, so a
 * scheduler can carry that call onto its own thread.
 */
package app.core;

public final class DispatchRunnable2 implements Runnable {
    private final Object argument;
    public final ScheduledObserver target;

    public DispatchRunnable2(final ScheduledObserver target, final Object msg) {
        this.target = target;
        this.argument = msg;
    }

    @Override
    public void run() {
        target.delegate.onNext(argument);
    }
}
