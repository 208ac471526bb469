/*
 * Subscribes each incoming observer to the listener source through a new DispatchingObserver that
 * carries the dispatcher, giving every subscription its own wrapper.
 */
package app.core;

public final class ListenerSubscribeAction
extends AbstractFlow {
    public final Scheduler listener;
    public final Scheduler3 dispatcher;

    public ListenerSubscribeAction(Scheduler listener, Scheduler3 dispatcher) {
        this.listener = listener;
        this.dispatcher = dispatcher;
    }

    @Override
    public void subscribeActual(Disposable observer) {
        this.listener.subscribe(new DispatchingObserver(observer, this.dispatcher));
    }
}
