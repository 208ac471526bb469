/*
 * Relays events into a TimeoutTask2: each subscription joins the parent's callback container, and
 * either terminal signal disposes that container before notifying the parent's subscriber.
 */
package app.core;

public final class ObserverBridge implements Disposable {

    public final TimeoutTask2 parent;

    public ObserverBridge(TimeoutTask2 parent) {
        this.parent = parent;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        parent.callback.add(d);
    }

    @Override
    public void onError(Throwable e) {
        parent.callback.dispose();
        parent.subscriber.onError(e);
    }

    @Override
    public void onComplete() {
        parent.callback.dispose();
        parent.subscriber.onComplete();
    }

}
