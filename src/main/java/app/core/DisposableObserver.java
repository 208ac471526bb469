package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An observer that holds a single upstream resource, which can be disposed
 * by calling {@link #dispose()}.
 *
 * &lt;p&gt;
 * Override {@link #onStart()} to run code once the upstream resource has been set.
 *
 */
public abstract class DisposableObserver<T> implements Observer2<T>, Subscription2 {
    public final AtomicReference<Subscription2> upstream = new AtomicReference<Subscription2>();

    @Override
    public final void onSubscribe(Subscription2 s) {
        if (ReferenceUtil.setOnceDisposable(this.upstream, s, getClass())) {
            onStart();
        }
    }

    /**
     * Returns true if the DisposableObserver has been disposed/cancelled.
     * @return true if the DisposableObserver has been disposed/cancelled
     */
    @Override
	public final boolean isDisposed() {
        return upstream.get() == DisposalSupport.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposalSupport.dispose(upstream);
    }

    /**
     * Called once the upstream resource has been set on this observer.
     */
    public void onStart() {
    }

}
