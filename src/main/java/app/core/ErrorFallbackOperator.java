/*
 * Operator that wraps each downstream observer in an ErrorFallbackSubscriber holding the resume
 * function and the delay flag.
 */
package app.core;

public final class ErrorFallbackOperator<T> extends BaseWrapper<T, T> {
    public final Function<? super Throwable, ? extends Source2<? extends T>> resumeFunction;
    public final boolean delayErrors;

    public ErrorFallbackOperator(Source2<T> source, Function<? super Throwable, ? extends Source2<? extends T>> resumeFunction, boolean delayError) {
        super(source);
        this.resumeFunction = resumeFunction;
        this.delayErrors = delayError;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        ErrorFallbackSubscriber<T> parent = new ErrorFallbackSubscriber<>(observer, resumeFunction, delayErrors);
        // The observer receives the subscriber's serial handle before the source is subscribed, so
        // it can dispose even before the first signal.
        observer.onSubscribe(parent.serial);
        super.source.subscribe(parent);
    }
}
