/*
 * Subscribes each incoming observer to the dispatcher source through a new ForwardingObserver2,
 * one wrapper per subscription.
 */
package app.core;

public final class SubscribeAction
extends AbstractFlow {
    public final Scheduler dispatcher;

    public SubscribeAction(Scheduler dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void subscribeActual(Disposable observer) {
        this.dispatcher.subscribe(new ForwardingObserver2(observer));
    }
}
