/*
 * Consumer adapter that wraps each value with Notification.of and passes it to the downstream
 * consumer, letting any exception thrown downstream propagate to the caller.
 */
package app.core;

public final class WrappingObserver<T> implements ThrowingConsumer<T> {
    public final ThrowingConsumer<? super Notification<T>> downstream;

    public WrappingObserver(ThrowingConsumer<? super Notification<T>> t) {
        this.downstream = t;
    }

    @Override
    public void accept(T t) throws Exception {
        this.downstream.accept(Notification.of(t));
    }
}
