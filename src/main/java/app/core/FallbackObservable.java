/*
 * Operator that subscribes a MappingObserver to the source. It hands the observer the downstream
 * observer and three factories for replacement observables: one taking an item, one taking a
 * Throwable, and a Callable taking nothing. Each factory yields an Observable2 of R, so the
 * downstream receives R values instead of the source's T.
 */
package app.core;

import java.util.concurrent.Callable;

public final class FallbackObservable<T, R> extends ObservableOperator<T, R> {
    public final Callable<? extends Observable2<? extends R>> fallbackSupplier;
    public final Function<? super Throwable, ? extends Observable2<? extends R>> onErrorMapper;
    public final Function<? super T, ? extends Observable2<? extends R>> onSuccessMapper;

    public FallbackObservable(Observable2<T> observable2, Function<? super T, ? extends Observable2<? extends R>> function, Function<? super Throwable, ? extends Observable2<? extends R>> function2, Callable<? extends Observable2<? extends R>> callable) {
        super(observable2);
        this.onSuccessMapper = function;
        this.onErrorMapper = function2;
        this.fallbackSupplier = callable;
    }

    @Override
    public void subscribeActual(Observer3<? super R> observer3) {
        // Each subscription builds a fresh MappingObserver, so subscribers share no per-stream
        // state.
        super.source.subscribe(new MappingObserver<>(observer3, this.onSuccessMapper, this.onErrorMapper, this.fallbackSupplier));
    }
}
