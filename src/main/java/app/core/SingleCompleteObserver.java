/*
 * Treats the first item or completion from upstream as a single signal: it marks itself completed
 * and schedules a ForwardingSubscriber3 on the dispatcher's scheduler. An error before that goes
 * downstream once, and the completed flag turns later signals into no-ops or sends late errors to
 * Plugins.
 */
package app.core;

public final class SingleCompleteObserver implements Observer2 {
    public final Observer2 downstream;

    public final DeferredSource dispatcher;
    public final Arbiter holder;
    /**
     * Set by the first terminal signal, so the forwarder is never scheduled twice and no error
     * follows completion downstream.
     */
    public boolean completed;

    public SingleCompleteObserver(DeferredSource o, Arbiter holder, Observer2 actual) {
        this.dispatcher = o;
        this.holder = holder;
        this.downstream = actual;
    }

    @Override
    public void onComplete() {
        if (!this.completed) {
            this.completed = true;
            dispatcher.scheduler.schedule(new ForwardingSubscriber3(this));
        }
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        this.holder.replace(d);
    }

    @Override
    public void onNext(Object t) {
        // Any item counts as completion, and its value is ignored.
        onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if (this.completed) {
            Plugins.onError(t);
            return;
        }
        this.completed = true;
        this.downstream.onError(t);
    }
}
