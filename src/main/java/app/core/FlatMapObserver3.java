/*
 * Turns each upstream item into an inner source through mapper and subscribes a new
 * FlatMapInnerObserver, which shares the downstream, to it. Errors and completion from upstream
 * pass straight to the downstream. The upstream subscription is kept in the inherited
 * AtomicReference, which dispose and isDisposed work on.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapObserver3<T, R> extends AtomicReference<Subscription2>
        implements Observer3<T>, Subscription2 {

    private static final long serialVersionUID = 4827726964688405508L;

    public final Observer3<? super R> downstream;

    public final Function<? super T, ? extends ObservableSource2<? extends R>> mapper;

    public FlatMapObserver3(Observer3<? super R> actual,
                            Function<? super T, ? extends ObservableSource2<? extends R>> mapper) {
        this.downstream = actual;
        this.mapper = mapper;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // The downstream hears onSubscribe only when setOnce accepts d as the first subscription.
        if (DisposalSupport.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        ObservableSource2<? extends R> observableSource2;

        try {
            Object v = mapper.apply(t);

            // A null result from mapper is turned into an error and takes the same onError path as
            // a mapper that throws.
            observableSource2 = (ObservableSource2<? extends R>) Reflect.requireNonNull(v,
                    StringDecoder.unwrap("",  (short) (SeedKeys.seed() ^ 0x21dd)));
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            onError(ex);
            return;
        }

        FlatMapInnerObserver inner = new FlatMapInnerObserver<>(this, downstream);
        observableSource2.subscribe(inner);
    }

    @Override
    public void onError(Throwable t) {
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }
}
