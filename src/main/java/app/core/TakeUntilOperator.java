/*
 * Connects an observer to a TakeUntilMainObserver that also holds the fallback source. The
 * observer receives onSubscribe first. Then the other source is subscribed through otherObserver
 * before the main source, so the other source is already subscribed when the main source is.
 */
package app.core;

public final class TakeUntilOperator<T, U> extends AbstractObservableWithUpstream<T, T> {
    public final Observable2<U> other;
    public final Observable2<? extends T> fallback;

    public TakeUntilOperator(Observable2<T> source, Observable2<U> other, Observable2<? extends T> fallback) {
        super(source);
        this.other = other;
        this.fallback = fallback;
    }

    @Override // app.core.Observable2
    public void subscribeActual(Observer3<? super T> observer) {
        TakeUntilMainObserver mainObserver = new TakeUntilMainObserver<>(observer, this.fallback);
        observer.onSubscribe(mainObserver);
        this.other.subscribe(mainObserver.otherObserver);
        this.source.subscribe(mainObserver);
    }
}
