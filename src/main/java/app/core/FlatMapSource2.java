/*
 * Maps one stored value to a Source through the mapper and connects the observer to that source
 * when it subscribes. Whatever the mapper or the Reflect.requireNonNull check throws is sent to
 * the observer through ErrorDispatcher. A source that is also a Callable is called at once instead
 * of subscribed to: a null result completes the observer as empty, and a value is delivered
 * through a ScalarSubscription.
 */
package app.core;

import java.util.concurrent.Callable;

public final class FlatMapSource2<T, R> extends SingleSource<R> {
    public final Function<? super T, ? extends Source<? extends R>> mapper;
    public final T value;

    public FlatMapSource2(T value, Function<? super T, ? extends Source<? extends R>> mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribeActual(ErrorHandler2<? super R> observer) {
        Source<? extends R> mapped;
        try {
            mapped = this.mapper.apply(this.value);
        } catch (Throwable ex) {
            ErrorDispatcher.dispatchError(ex, observer);
            return;
        }
        String message = StringDecoder.decodeOffset("", (short) (SeedKeys.nextSeed() ^ 0x4f0f));
        Source<? extends R> source;
        try {
            source = (Source<? extends R>) Reflect.requireNonNull(mapped, message);
        } catch (Throwable ex) {
            ErrorDispatcher.dispatchError(ex, observer);
            return;
        }
        // In the Callable branch the result is computed synchronously on the subscribing thread,
        // and no subscription to the source itself is made.
        if (source instanceof Callable) {
            R result;
            try {
                result = ((Callable<? extends R>) source).call();
            } catch (Throwable ex) {
                ErrorReporter.report(ex);
                ErrorDispatcher.dispatchError(ex, observer);
                return;
            }
            // A null from call() is treated as no value, so the observer is completed as empty
            // rather than failed.
            if (result == null) {
                ErrorDispatcher.dispatchEmpty(observer);
                return;
            }
            observer.onSubscribe(new ScalarSubscription<>(observer, result));
        } else {
            // Any other source receives the observer directly and drives all of its callbacks.
            source.subscribe(observer);
        }
    }
}
