/*
 * Operator over a source Observable2 and a separate trigger: subscribing to it subscribes a
 * ResultSubscriber, holding the downstream observer and the source, to the trigger rather than to
 * the source.
 */
package app.core;

public final class UntilObservable<T, U> extends ObservableOperator<T, T> {
    public final Source<U> trigger;

    public UntilObservable(Observable2<T> source, Source<U> trigger) {
        super(source);
        this.trigger = trigger;
    }

    @Override
    public void subscribeActual(Observer3<? super T> t) {
        // Only the trigger is subscribed here; whether and when the source is subscribed rests
        // with ResultSubscriber.
        trigger.subscribe(new ResultSubscriber<>(t, super.source));
    }

}
