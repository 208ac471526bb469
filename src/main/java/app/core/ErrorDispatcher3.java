/*
 * Delivers one stored error to the delegate of a ScheduledObserver each time it is run, so the
 * error signal can be passed around as a task.
 */
package app.core;

public final class ErrorDispatcher3 implements Runnable {
    private final Throwable error;
    public final ScheduledObserver subscriber;

    public ErrorDispatcher3(ScheduledObserver subscriber, Throwable error) {
        this.subscriber = subscriber;
        this.error = error;
    }

    @Override
    public void run() {
        this.subscriber.delegate.onError(this.error);
    }
}
