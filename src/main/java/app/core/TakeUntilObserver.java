/*
 * Subscribes to the other source first and asks it for unlimited values; its first value or its
 * completion ends it and subscribes the main source through ForwardingObserver to the same
 * downstream. The done flag makes that switch happen at most once, and an error before the switch
 * goes straight downstream.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Waits until the other source emits a value or completes, then
 * subscribes the downstream to the main source.
 *
 * @param <T> the main type
 * @param <U> the other type
 */
public final class TakeUntilObserver<T, U>
extends AtomicReference<Subscription2> implements StreamSubscriber<U>, Subscription2 {

	private static final long SERIAL_VERSION = -8565274649390031272L;

	public final Emitter3<? super T> downstream;
    public final ObservableSource2<T> source;
    public StreamSubscription upstream;
    public boolean done;

    public TakeUntilObserver(Emitter3<? super T> downstream, ObservableSource2<T> source) {
        this.downstream = downstream;
        this.source = source;
    }


    @Override
    public void onSubscribe(StreamSubscription d) {
        if (SubscriptionSupport.validate(this.upstream, d)) {
        	this.upstream = d;
            downstream.onSubscribe(this);
            d.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(U t) {
    	// Cancelling first stops the other source; onComplete then performs the switch.
    	upstream.cancel();
        onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // Errors arriving after the switch are not forwarded downstream and go to the global
            // error handler instead.
            Plugins.reportError(t);
        } else {
            done = true;
            downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;

        source.subscribe(new ForwardingObserver<T>(this, downstream));
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void dispose() {
    	upstream.cancel();
        DisposalSupport.dispose(this);
    }
}
