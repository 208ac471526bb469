/*
 * subscribe rejects a null observer, then hands it to the subclass's subscribeActual. A
 * NullPointerException thrown there is rethrown unchanged. Any other throwable goes to
 * throwIfFatal and Plugins.onError, then is thrown again wrapped as the cause of a
 * NullPointerException.
 */
package app.core;

/**
 * Base of the observable sources: subscribing hands the observer to {@link #subscribeActual}.
 */
public abstract class Observable<T> implements Source2<T> {

    /**
     * Delegates to SingleSource.bufferSize.
     */
    public static int bufferSize() {
        return SingleSource.bufferSize();
    }

    @Override
    public final void subscribe(Observer2<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ExceptionHelper.throwIfFatal(e);
            Plugins.onError(e);
            // Only an unchecked NullPointerException leaves subscribe, and the real failure stays
            // reachable through getCause.
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    protected abstract void subscribeActual(Observer2<? super T> observer);
}
