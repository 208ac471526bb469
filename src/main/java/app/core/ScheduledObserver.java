/*
 * Forwards observer events to delegate through the worker in context: each next value and each
 * error is scheduled as a task. Every Disposable, whether from onSubscribe or from scheduling, is
 * passed to executor.replace.
 */
package app.core;

public final class ScheduledObserver implements Observer {
    public final SchedulerContext context;
    private final Arbiter executor;
    public final Observer delegate;

    public ScheduledObserver(SchedulerContext context, Arbiter executor, Observer delegate) {
        this.context = context;
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.executor.replace(disposable);
    }

    @Override
    public void onNext(Object t) {
        this.executor.replace(this.context.worker.schedule(new DispatchRunnable2(this, t), this.context.delay, this.context.unit));
    }

    @Override
    public void onError(Throwable t) {
        // Errors wait for context.delay only when context.delayError is set; otherwise they are
        // scheduled with zero delay.
        this.executor.replace(this.context.worker.schedule(new ErrorDispatcher3(this, t), this.context.delayError ? this.context.delay : 0L, this.context.unit));
    }
}
