package app.core;

/**
 * Observer of boundary signals that reports the first one to its parent.
 * @param <T> the value type emitted
 * @param <B> the boundary value type (window or notification type)
 */
public final class EmitterObserver<T, B> extends DisposableObserver<B> {

    /** The parent to notify about a resource of interest. */
    public final Emitter2<T, B> emitter;

    public boolean done;

    public EmitterObserver(Emitter2<T, B> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onDispose() {
        if (done) return;
        done = true;

        emitter.innerComplete();
    }

    @Override
    public void onSuccess(B value) {
        if (done) return;
        done = true;

        dispose();
        emitter.innerNext(this);
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            Plugins.reportError(t);
            return;
        }
        done = true;

        emitter.innerError(t);
    }
}
