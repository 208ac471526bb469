/*
 * Rejects a null Observer3, then hands the subscription to the subclass's subscribeActual. A
 * non-fatal failure other than a NullPointerException goes to Plugins.onError and is thrown again
 * as a NullPointerException caused by it.
 */
package app.core;

/**
 * Base of the observable sources whose observers are {@link Observer3}s.
 */
public abstract class Source3<T> implements Observable2<T> {

    @Override
    public final void subscribe(Observer3<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            // A NullPointerException from subscribeActual passes through as it is.
            throw e;
        } catch (Throwable e) {
            ExceptionHelper.throwIfFatal(e);
            Plugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    protected abstract void subscribeActual(Observer3<? super T> observer);
}
