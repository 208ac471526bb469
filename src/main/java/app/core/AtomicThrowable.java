package app.core;

import java.util.concurrent.atomic.AtomicReference;

/** Collects the errors of concurrent sources until it is terminated. */
public final class AtomicThrowable extends AtomicReference<Throwable> {
    private static final long serialVersionUID = 3949248817947090603L;

    public boolean addThrowable(Throwable t) {
        return ExceptionHelper.addThrowable(this, t);
    }

    public boolean tryAddThrowable(Throwable t) {
        if (addThrowable(t)) {
            return true;
        }
        Plugins.onError(t);
        return false;
    }

    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }

    public boolean isTerminated() {
        return get() == ExceptionHelper.TERMINATED;
    }
}
