/*
 * Turns a Future into a one-shot source for one observer. It gives the observer an empty
 * cancellable and then blocks on the future. It delivers onNext for a value, onComplete for a null
 * result, or onError for a failure. Each signal is dropped if the observer disposed the
 * cancellable while the caller was waiting.
 */
package app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureSource2<T> extends Source3<T> {

    public final Future<? extends T> future;

    public final long timeout;

    public final TimeUnit unit;

    public FutureSource2(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(Observer3<? super T> s) {
        Subscription2 d = Cancellables.empty();
        s.onSubscribe(d);
        // The observer may dispose inside onSubscribe; returning here skips the blocking get
        // entirely.
        if (d.isDisposed()) {
            return;
        }

        T v;
try {
            // A timeout of zero or less means wait with no limit; a positive one may end in a
            // TimeoutException, which is reported through onError.
            if (timeout <= 0L) {
                v = future.get();
            } else {
                v = future.get(timeout, unit);
            }
        } catch (Throwable ex) {
            Throwable ex2 = ex;
            if (ex2 instanceof ExecutionException) {
                // Unwraps ExecutionException so the observer sees the task's own exception, not
                // the wrapper.
                ex2 = ex2.getCause();
            }
            ErrorReporter.throwIfFatal(ex2);
            if (!d.isDisposed()) {
                s.onError(ex2);
            }
            return;
        }
        if (!d.isDisposed()) {
            // A null result is treated as an empty source and completes without any item.
            if (v == null) {
                s.onComplete();
            } else {
                s.onNext(v);
            }
        }
    }
}
