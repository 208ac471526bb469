/*
 * Maps the single success value of an upstream source to a Publisher2 and subscribes an inner
 * observer to it, which passes results on to the downstream Observer. The class holds the upstream
 * Disposable through its AtomicReference base, so dispose and isDisposed act on that reference,
 * and it hands itself downstream as the Disposable in onSubscribe. Upstream completion without a
 * value is reported downstream as a NoSuchElementException.
 */
package app.core;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapMaybeObserver<T, R> extends AtomicReference<Disposable> implements SourceObserver<T>, Disposable {
    private static final long serialVersionUID = 4827726964688405508L;
    public final Observer<? super R> downstream;
    public final Function<? super T, ? extends Publisher2<? extends R>> mapper;

    public FlatMapMaybeObserver(final Observer<? super R> actual, final Function<? super T, ? extends Publisher2<? extends R>> mapper) {
        this.downstream = actual;
        this.mapper = mapper;
    }

    @Override
    public void onComplete() {
        this.downstream.onError(new NoSuchElementException());
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
        // setOnce accepts only the first Disposable, so the downstream onSubscribe runs at most
        // once from here.
        if (DisposableHelper.setOnce(this, disposable)) {
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(final T t) {
        final Object mapped;
        try {
            mapped = this.mapper.apply(t);
        }
        catch (Throwable throwable) {
            // Fatal throwables are rethrown by throwIfFatal, and any other mapper failure becomes
            // onError.
            ExceptionHelper.throwIfFatal(throwable);
            this.onError(throwable);
            return;
        }
        final String message = StringDecoder.decodeFirst("", (short)(KeyProvider3.nextInt() ^ 0x1AE1));
        final Publisher2 publisher2;
        try {
            // A null mapping result fails requireNonNull with the message built just above, and
            // that failure is reported through onError.
            publisher2 = (Publisher2)ObjectHelper.requireNonNull(mapped, message);
        }
        catch (Throwable throwable) {
            ExceptionHelper.throwIfFatal(throwable);
            this.onError(throwable);
            return;
        }
        // If the observer was disposed while mapping, the publisher is never subscribed.
        if (!this.isDisposed()) {
            publisher2.subscribe(new FlatMapInnerObserver<>(this, this.downstream));
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(this.get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onError(final Throwable throwable) {
        this.downstream.onError(throwable);
    }
}
