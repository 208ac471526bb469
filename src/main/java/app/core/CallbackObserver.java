/*
 * Observer that runs a predicate on each item and stops the stream when the predicate returns
 * false or throws, while also serving as the Subscription2 that disposes its upstream. The
 * upstream is held in its own AtomicReference state, and the done flag makes onError and
 * onComplete run their callbacks at most once.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Subscription2> implements Observer2<T>, Subscription2 {


    private static final long SERIAL_VERSION = -4403180040475402120L;
    /**
     * Stores the onNext predicate.
     */
    public final Predicate3<? super T> onNextConsumer;
    /**
     * Stores the onError consumer.
     */
    public final ThrowingConsumer<? super Throwable> onErrorConsumer;
    /**
     * Stores the onComplete action.
     */
    public final Action onCompleteAction;
    /**
     * Indicates a terminal event has been handled.
     */
    public boolean done;

    /**
     * Constructs a CallbackObserver with the three callbacks.
     *
     */
    public CallbackObserver (Predicate3<? super T> onNextConsumer, ThrowingConsumer<? super Throwable> onErrorConsumer, Action onCompleteAction) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        DisposalSupport.replace(this, d);
    }

    @Override
    public void onNext(T v) {
        // Items arriving after a terminal event are dropped.
        if (done) {
            return;
        }
        boolean b;
        try {
            b = onNextConsumer.test(v);
        } catch (Throwable ex) {
            // A throwing predicate is reported, upstream is disposed first so no more items
            // arrive, and the error then goes through onError so onErrorConsumer sees it.
            ErrorReporter.report(ex);
            dispose();
            onError(ex);
            return;
        }
        // A false result means stop: dispose upstream, then complete.
        if (!b) {
            dispose();
            onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            // A second error cannot reach onErrorConsumer, so it is sent to Plugins.reportError
            // instead.
            Plugins.reportError(e);
            return;
        }
        done = true;
        try {
            onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            // The original error and the consumer's own failure are kept together in one
            // CompositeException.
            Plugins.reportError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        try {
            onCompleteAction.run();
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            Plugins.reportError(ex);
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }
}
