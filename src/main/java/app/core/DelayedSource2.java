/*
 * Wraps a single-value source so that each subscriber is handed to the upstream inside a
 * TickSubscriber, which carries this operator's scheduler, time unit and delay.
 */
package app.core;

public final class DelayedSource2<T> extends SourceOperator<T, T>
{
    public final Action scheduler;
    public final DurationUnit timeUnit;
    public final long delay;

    public DelayedSource2(final SingleSource<T> source, final long delay, final Action scheduler, final DurationUnit timeUnit) {
        super(source);
        this.delay = delay;
        this.scheduler = scheduler;
        this.timeUnit = timeUnit;
    }
    @Override
    public void subscribeActual(final ErrorHandler2<? super T> t) {
        final TickSubscriber<T> t2 = new TickSubscriber<>(t, this.scheduler, this.timeUnit, this.delay);
        super.source.subscribe(t2);
    }

}
