/*
 * Relays a reactive stream to a downstream handler while owning one resource that is disposed at
 * most once. Disposal happens when the stream terminates or is cancelled. The inherited
 * AtomicBoolean is the once-only guard: whichever path first flips it from false to true runs
 * onDispose. The delayError flag chooses the order. When it is true, the resource is released
 * before downstream sees the terminal signal; otherwise downstream is signalled first and disposal
 * follows.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DisposingSubscriber<T, D>
extends AtomicBoolean
implements Subscriber<T>,
Subscription {
    private static final long serialVersionUID = 5904473792286235046L;
    public final ErrorHandler2<? super T> subscriber;
    public final boolean delayError;
    public final D value;
    public final ThrowingConsumer<? super D> onDispose;
    public Subscription subscription;

    public DisposingSubscriber(ErrorHandler2<? super T> actual, D resource, ThrowingConsumer<? super D> disposer, boolean eager) {
        this.subscriber = actual;
        this.value = resource;
        this.onDispose = disposer;
        this.delayError = eager;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.subscription, s)) {
            this.subscription = s;
            this.subscriber.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        this.subscription.request(n);
    }

    @Override
    public void onComplete() {
        // In this mode a failing disposer turns completion into failure. Downstream receives the
        // disposer's exception through onError instead of onComplete.
        if (this.delayError) {
            if (this.compareAndSet(false, true)) {
                try {
                    this.onDispose.accept(this.value);
                }
                catch (Throwable ex) {
                    ErrorReporter.throwIfFatal(ex);
                    this.subscriber.onError(ex);
                    return;
                }
            }
            this.subscription.cancel();
            this.subscriber.onComplete();
        } else {
            this.subscriber.onComplete();
            this.subscription.cancel();
            this.disposeResource();
        }
    }

    @Override
    public void cancel() {
        // Disposal runs before upstream is cancelled. Because the guard is now set, a later
        // terminal event skips disposal.
        this.disposeResource();
        this.subscription.cancel();
    }

    @Override
    public void onNext(T element) {
        this.subscriber.onNext(element);
    }

    public void disposeResource() {
        if (this.compareAndSet(false, true)) {
            try {
                this.onDispose.accept(this.value);
            }
            catch (Throwable ex) {
                ErrorReporter.throwIfFatal(ex);
                // Downstream may already have terminated when this runs, so disposer failures go
                // to Plugins.onError rather than to the subscriber.
                Plugins.onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable ex) {
        if (this.delayError) {
            Throwable resourceException = null;
            if (this.compareAndSet(false, true)) {
                try {
                    this.onDispose.accept(this.value);
                }
                catch (Throwable ioe) {
                    resourceException = ioe;
                    ErrorReporter.throwIfFatal(resourceException);
                }
            }
            this.subscription.cancel();
            if (resourceException != null) {
                // When both the stream and the disposer fail, downstream receives both errors in
                // one CompositeException, with the stream error first.
                this.subscriber.onError(new CompositeException(ex, resourceException));
            } else {
                this.subscriber.onError(ex);
            }
        } else {
            this.subscriber.onError(ex);
            this.subscription.cancel();
            this.disposeResource();
        }
    }
}
