/*
 * Applies a timeout only when call() runs. The result is source.timeout with the stored duration,
 * unit and Scheduler3.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class TimedCallable<T> implements Callable<ObservableBase<T>> {
    private final Observable<T> source;
    private final long timeoutValue;
    private final TimeUnit timeUnit;
    private final Scheduler3 policy;
    public TimedCallable(Observable<T> source, long timeoutValue, TimeUnit timeUnit, Scheduler3 policy) {
        this.source = source;
        this.timeoutValue = timeoutValue;
        this.timeUnit = timeUnit;
        this.policy = policy;
    }

    @Override
    public ObservableBase<T> call() {
        return source.timeout(timeoutValue, timeUnit, policy);
    }
}
