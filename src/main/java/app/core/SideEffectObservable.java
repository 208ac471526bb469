/*
 * Observable operator that carries six side-effect callbacks: subscribe, next, error, complete,
 * dispose and finally. On each subscription it wraps the downstream observer in a
 * SideEffectObserver, passing itself so the wrapper can reach the callback fields, and subscribes
 * that wrapper to the upstream source. No callback is invoked here; they are only stored and
 * exposed.
 */
package app.core;

public final class SideEffectObservable<T> extends ObservableOperator<T, T> {
    public final ThrowingConsumer<? super Subscription2> onSubscribe;
    public final ThrowingConsumer<? super T> onNext;
    public final ThrowingConsumer<? super Throwable> onError;
    public final Action onComplete;
    public final Action onDispose;
    public final Action onFinally;

    public SideEffectObservable(
            Observable2<T> source,
            ThrowingConsumer<? super Subscription2> onSubscribe,
            ThrowingConsumer<? super T> onNext,
            ThrowingConsumer<? super Throwable> onError,
            Action onComplete,
            Action onDispose,
            Action onFinally) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onDispose = onDispose;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        // Each subscribe creates a new wrapper, so each downstream observer gets its own
        // SideEffectObserver over the same source.
        this.source.subscribe(new SideEffectObserver<>(observer, this));
    }
}
