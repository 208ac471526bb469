/*
 * Base observer that keeps its upstream Disposable, set at most once, and ties extra resources to
 * it. onSubscribe stores the upstream and then calls onStart; dispose tears down the upstream and,
 * when that call reports success, the resources added through addDisposable.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractSubscriptionHolder<T> implements SourceObserver<T>,
        Disposable {
    private final AtomicReference<Disposable> upstreamRef = new AtomicReference<>();
    private final DisposableSet resources = new DisposableSet();

    @Override
    public final void onSubscribe(Disposable callback) {
        // onStart runs only when setOnce returns true for this callback.
        if (AtomicSetter.setOnce(upstreamRef, callback, getClass())) {
            onStart();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstreamRef.get());
    }

    @Override
    public final void dispose() {
        if (DisposableHelper.dispose(upstreamRef)) {
            resources.dispose();
        }
    }

    /**
     * Called once the upstream has been set.
     */
    public void onStart() {
    }

    public final void addDisposable(Disposable resource) {
        ObjectHelper.requireNonNull(resource, StringDecoder.decodeOffset("", (short)(KeyProvider2.getKey() ^ 0xffffafdc), (short)(KeyProvider2.getKey() ^ 0xffffd014)));
        resources.add(resource);
    }


}
