package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DebounceEmitter<T, U> extends DisposableObserver<U> {
    public final Owner<T, U> owner;

    public final long index;

    public final T value;

    public boolean done;

    public final AtomicBoolean emitted = new AtomicBoolean();

    public DebounceEmitter(Owner<T, U> owner, long index, T value) {
        this.owner = owner;
        this.index = index;
        this.value = value;
    }

    @Override
    public void onNext(U t) {
        if (done) {
            return;
        }

        done = true;
        dispose();
        emit();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            Plugins.onError(t);
            return;
        }
        done = true;
        owner.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        emit();
    }

    public void emit() {
        if (emitted.compareAndSet(false, true)) {
            owner.emitValue(index, value);
        }
    }
}
