/*
 * Holds back the main source until the trigger source signals. The trigger's first item or its
 * completion both end in onComplete, which subscribes the downstream to the main source. The
 * shared Arbiter is the single handle the downstream ever sees. It cancels the trigger at first
 * and later reaches the main source.
 */
package app.core;

/**
 * The trigger subscriber of {@link UntilObservable}: subscribes the downstream to the main source only once
 * the trigger source emits or completes; an error of the trigger goes downstream instead. The downstream holds
 * one handle for the trigger and then for the main source.
 */
public final class ResultSubscriber<T, U> implements ErrorHandler2<U> {

    public final Observer3<? super T> downstream;

    public final Observable2<T> source;

    public final Arbiter serial = new Arbiter();

    public Subscription upstream;

    public boolean done;

    public ResultSubscriber(Observer3<? super T> downstream, Observable2<T> source) {
        this.downstream = downstream;
        this.source = source;
    }

    /**
     * validate keeps a second upstream from replacing the first. The downstream gets the Arbiter
     * before the unbounded request, so it can dispose before any trigger signal arrives.
     */
    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            final Subscription trigger = s;
            serial.replace(new Subscription2() {
                volatile boolean disposed;

                @Override
                public void dispose() {
                    disposed = true;
                    trigger.cancel();
                }

                @Override
                public boolean isDisposed() {
                    return disposed;
                }
            });
            downstream.onSubscribe(serial);
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(U t) {
        // The first trigger item cancels the trigger and is treated as completion. A later item
        // finds done set and does nothing more than cancel again.
        upstream.cancel();
        onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // An error arriving after the main source was started cannot go downstream twice, so it is
        // reported to Plugins.
        if (done) {
            Plugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        // The main source's handle goes into the Arbiter through update, so disposing the
        // downstream's handle now reaches the main source. Its signals are forwarded unchanged.
        source.subscribe(new Observer3<T>() {
            @Override
            public void onSubscribe(Subscription2 d) {
                serial.update(d);
            }

            @Override
            public void onNext(T t) {
                downstream.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        });
    }
}
