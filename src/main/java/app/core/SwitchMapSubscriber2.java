/*
 * Switch-map stage: each upstream value goes through the mapper to an inner Source, and this
 * object subscribes to that source so its items flow to the downstream. The class extends
 * AtomicLong and is passed to SourceEmitter together with the current-subscription reference, and
 * that pair handles deferred requests. Downstream demand goes through request, and cancel tears
 * down both the upstream and the current inner subscription.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SwitchMapSubscriber2<S, T>
extends AtomicLong
implements Emitter3<S>,
Subscriber<T>,
Subscription {

    private static final long serialVersionUID = 7759721921468635667L;
    public final ErrorHandler2<? super T> downstream;
    public final Function<? super S, ? extends Source<? extends T>> mapper;
    public final AtomicReference<Subscription> current;
    public Subscription2 upstream;

    public SwitchMapSubscriber2(ErrorHandler2<? super T> actual, Function<? super S, ? extends Source<? extends T>> mapper) {
        this.downstream = actual;
        this.mapper = mapper;
        this.current = new AtomicReference<>();
    }

    @Override
    public void onSubscribe(Subscription s) {
        // setOnce records the inner subscription, with this object passed along as the AtomicLong
        // argument.
        SourceEmitter.setOnce(this.current, this, s);
    }

    @Override
    public void request(long n) {
        // Demand goes through SourceEmitter together with the same subscription reference and this
        // object.
        SourceEmitter.request(this.current, this, n);
    }

    @Override
    public void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        this.upstream = d;
        // The upstream is stored before the downstream sees this object, so a cancel made during
        // onSubscribe can dispose it.
        this.downstream.onSubscribe(this);
    }

    @Override
    public void onNext(S t) {
        Object mappedSource;
        try {
            // A throwing mapper is reported and sent to the downstream as an error, and nothing is
            // subscribed.
            mappedSource = this.mapper.apply(t);
        }
        catch (Throwable e) {
            ErrorReporter.report(e);
            this.downstream.onError(e);
            return;
        }
        String u = StringDecoder.unmaskWithKeys("",  (short)(KeyProviderD.nextValue() ^ 0xf85c) ,  (short)(KeyProviderD.nextValue() ^ 0xea3b) );
        Source s;
        try {
            // A null mapped source fails here with a message built at call time and is handled
            // like a mapper failure.
            s = (Source)Reflect.requireNonNull(mappedSource, u);
        }
        catch (Throwable e) {
            ErrorReporter.report(e);
            this.downstream.onError(e);
            return;
        }
        s.subscribe(this);
    }

    @Override
    public void cancel() {
        // Disposes the upstream first, then cancels whatever inner subscription is held.
        this.upstream.dispose();
        SourceEmitter.cancel(this.current);
    }

    @Override
    public void onItem(T t) {
        this.downstream.onItem(t);
    }

    @Override
    public void onError(Throwable t) {
        this.downstream.onError(t);
    }
}
