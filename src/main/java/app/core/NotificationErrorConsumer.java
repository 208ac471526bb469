/*
 * Turns each Throwable it receives into an error Notification and passes that to the downstream
 * consumer, so an error callback can feed a notification-based consumer.
 */
package app.core;

public final class NotificationErrorConsumer<T> implements ThrowingConsumer<Throwable> {
    public final ThrowingConsumer<? super Notification<T>> downstream;

    public NotificationErrorConsumer(ThrowingConsumer<? super Notification<T>> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        downstream.accept(Notification.<T>error(throwable));
    }
}
