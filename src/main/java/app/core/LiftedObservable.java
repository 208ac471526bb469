/*
 * On subscription, wraps the downstream emitter in a GuardedObserver built with this object, whose
 * public consumer field it can reach, and subscribes that observer to the source.
 */
package app.core;

public final class LiftedObservable<T> extends Result<T> {
    public final ObservableSource2<T> source;

    public final ThrowingConsumer<? super T> predicate;

    public LiftedObservable(ObservableSource2<T> source,
                                        ThrowingConsumer<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Emitter3<? super T> s) {
        source.subscribe(new GuardedObserver<T>(this, s));
    }
}
