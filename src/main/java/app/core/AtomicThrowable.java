package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Collects the errors of concurrent sources; once terminated it takes no more.
 */
public class AtomicThrowable extends AtomicReference<Throwable> {

    public boolean addThrowable(Throwable t) {
        return ExceptionHelper.addThrowable(this, t);
    }

    public boolean tryAddThrowable(Throwable t) {
        return addThrowable(t);
    }

    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }

    public boolean isTerminated() {
        return get() == ExceptionHelper.TERMINATED;
    }
}
