/*
 * Waits for a completion-only source to finish, then subscribes the second source with an adapter
 * that feeds observer. Errors from the first source go straight to observer. The current
 * subscription is kept in the inherited atomic reference.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeTask<T>
        extends AtomicReference<Subscription2>
        implements CompletionObserver, Subscription2 {

    private static final long SERIAL_VERSION = -8565274649390031272L;


    public final Emitter3<? super T> observer;

    public final ObservableSource2<T> source;

    public SubscribeTask(Emitter3<? super T> observer, ObservableSource2<T> source) {
        this.observer = observer;
        this.source = source;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // Only when set accepts d does observer receive this task as its handle.
        if (DisposalSupport.set(this, d)) {
            observer.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onComplete() {
        // The second source is subscribed only after the first completes. The adapter also gets
        // this task.
        source.subscribe(new SubscribeAdapter<T>(this, observer));
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }
}
