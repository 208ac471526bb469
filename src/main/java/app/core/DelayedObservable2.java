/*
 * Wraps a source Flowable so that each subscriber reaches it inside a DelayedSubscriber carrying
 * this operator's fixed delay value.
 */
package app.core;

public final class DelayedObservable2<T> extends SourceOperator<T, T>
{
    public final long delay;

    public DelayedObservable2(final Flowable<T> source, final long delay) {
        super(source);
        this.delay = delay;
    }

    @Override
    public void subscribeActual(final DownstreamSubscriber<? super T> observer) {
        this.source.subscribe(new DelayedSubscriber<>(observer, this.delay));
    }
}
