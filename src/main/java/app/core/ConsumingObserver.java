/*
 * Passes each upstream item to the downstream emitter and then hands it to a side-effect consumer.
 * Failures in that consumer go to Plugins.onError and never reach downstream. It also serves as
 * the downstream's subscription, forwarding disposal checks and disposal to the upstream recorded
 * in onSubscribe.
 */
package app.core;

public final class ConsumingObserver<T> implements Emitter3<T>, Subscription2 {
    public final Emitter3<? super T> downstream;
    public final ThrowingConsumer<? super T> onNextConsumer;
    public Subscription2 upstream;

    public ConsumingObserver(Emitter3<? super T> emitter3, ThrowingConsumer<? super T> throwingConsumer) {
        this.downstream = emitter3;
        this.onNextConsumer = throwingConsumer;
    }

    @Override
    public void onSubscribe(Subscription2 subscription2) {
        // The subscription is stored and this object is announced downstream only when validate
        // accepts it.
        if (DisposalSupport.validate(this.upstream, subscription2)) {
            this.upstream = subscription2;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        // Downstream sees the item before the consumer runs, so a consumer failure cannot stop
        // delivery.
        this.downstream.onNext(t);
        try {
            this.onNextConsumer.accept(t);
        } catch (Throwable th) {
            ErrorReporter.throwIfFatal(th);
            Plugins.onError(th);
        }
    }

    @Override
    public boolean isDisposed() {
        // Before onSubscribe has stored an upstream this throws NullPointerException, because the
        // field is still null.
        return this.upstream.isDisposed();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public void onError(Throwable th) {
        this.downstream.onError(th);
    }
}
