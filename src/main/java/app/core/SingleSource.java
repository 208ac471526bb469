/*
 * Base for the back-pressured sources. It holds the shared default buffer size, and subscribe
 * checks the subscriber before running subscribeActual.
 */
package app.core;

/**
 * Base of the back-pressured sources: subscribing hands the subscriber to {@link #subscribeActual}.
 */
public abstract class SingleSource<T> implements Source<T> {

    /**
     * Read from the rx2.buffer-size system property, defaulting to 128 when it is missing or
     * unparsable. Values below 1 become 1, so 0 or -5 both give 1.
     */
    static final int BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));

    public static int bufferSize() {
        return BUFFER_SIZE;
    }

    @Override
    public final void subscribe(ErrorHandler2<? super T> s) {
        if (s == null) {
            throw new NullPointerException("s is null");
        }
        try {
            subscribeActual(s);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ExceptionHelper.throwIfFatal(e);
            // Unlike the single-value base, non-NullPointerException failures are also reported to
            // Plugins before being rethrown wrapped.
            Plugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    protected abstract void subscribeActual(ErrorHandler2<? super T> s);
}
