package app.core;

import java.util.Collection;

public final class BufferBoundarySubscriber<T, U extends Collection<? super T>, B> extends AutoDisposingObserver<B> {
    public final BufferSupplier<T, U, B> parent;
    public boolean done;

    public BufferBoundarySubscriber(BufferSupplier<T, U, B> parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(B t) {
        if (done) {
            return;
        }
        done = true;
        dispose();
        parent.flush();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            ErrorHooks.onError(t);
            return;
        }
        done = true;
        parent.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        parent.flush();
    }
}
