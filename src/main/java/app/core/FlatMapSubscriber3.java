/*
 * Bridges a single-value source to a stream. When the value arrives it is mapped to a Source, and
 * this object subscribes to that source and relays its items, error and completion downstream.
 * Downstream demand is counted in requested and paired with the inner subscription held in the
 * AtomicReference this class extends, so request may be called before that subscription exists.
 * Cancelling disposes the single-value upstream and cancels the inner subscription.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapSubscriber3<T, R> extends AtomicReference<Subscription> implements Subscriber<R>, Observer3<T>, Subscription {

    private static final long serialVersionUID = -8948264376121066672L;
    public Subscription2 upstream;
    public final ErrorHandler2<? super R> downstream;
    public final Function<? super T, ? extends Source<? extends R>> mapper;
    public final AtomicLong requested;

    public FlatMapSubscriber3(ErrorHandler2<? super R> downstream, Function<? super T, ? extends Source<? extends R>> mapper) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.requested = new AtomicLong();
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Stores the inner subscription and applies the demand recorded so far.
        SubscriptionHelper.setDeferred(this, requested, s);
    }

    @Override
    public void request(long n) {
        SubscriptionHelper.requestDeferred(this, requested, n);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(T t) {
        Object o;

        try {
            // A mapper failure is reported and sent downstream as the error, and no inner source
            // is subscribed.
            o = mapper.apply(t);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            downstream.onError(ex);
            return;
        }

        short seed = (short) (KeySourceD.nextValue() ^ 0xfffff507);
        int[] codePoints = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[index] = decoder.transform(decoder.shiftBase(codePoint) - (seed + index));
            index++;
        }
        String TEXT = new String(codePoints, 0, index);

        Source source;
        try {
            source = (Source) Reflect.cast(o, TEXT);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            downstream.onError(ex);
            return;
        }

        // This object subscribes itself as the inner subscriber, so the inner source's signals
        // arrive at onSubscribe(Subscription), onNext, onError and onComplete here.
        source.subscribe(this);
    }

    @Override
    public void cancel() {
        upstream.dispose();
        SubscriptionHelper.cancelSubscription(this);
    }

    @Override
    public void onNext(R t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
