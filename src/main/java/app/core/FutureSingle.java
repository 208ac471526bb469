/*
 * Turns a Future into a single-value source. Each subscriber first gets a disposable handle. The
 * calling thread then blocks on the future and either completes the handle with the value or
 * reports the failure.
 */
package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureSingle<T> extends Observable<T> {
    public final Future<? extends T> future;

    public final long timeout;

    public final TimeUnit unit;

    public FutureSingle(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        // The handle reaches the observer before the wait, so an observer that disposes inside
        // onSubscribe skips the blocking get entirely.
        SubscriberBase sp = new SubscriberBase<>(observer);
        observer.onSubscribe(sp);
        if (!sp.isDisposed()) {
            Throwable error;
            // Failures of the future or of the null check end up in the error path below.
            fetch: {
                T v;
                try {
                    // A null unit means get waits until the future finishes. Otherwise a timeout
                    // is thrown and becomes the reported error.
                    if (unit != null) {
                        v = future.get(timeout, unit);
                    } else {
                        v = future.get();
                    }
                } catch (Throwable e) {
                    error = e;
                    break fetch;
                }

                String message = StringDecoder.decodeWithKeys("", (short) (KeyProviderD.key() ^ 0xffff86ea),
                        (short) (KeyProviderD.key() ^ 0xffffbf42));
                Object value;
                try {
                    value = Reflect.requireNonNull(v, message);
                } catch (Throwable e) {
                    error = e;
                    break fetch;
                }
                sp.complete(value);
                return;
            }
            // Every error goes to ErrorReporter.handle, but the observer receives onError only if
            // it has not disposed in the meantime.
            ErrorReporter.handle(error);
            if (!sp.isDisposed()) {
                observer.onError(error);
            }
        }

    }
}
