/*
 * Entry point for the single-value sources: subscribe checks the emitter, then runs
 * subscribeActual, so each subclass supplies only that method.
 */
package app.core;

/**
 * Base of the single-value sources: subscribing hands the emitter to {@link #subscribeActual}.
 */
public abstract class Result<T> implements ObservableSource2<T> {

    @Override
    public final void subscribe(Emitter3<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ExceptionHelper.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    protected abstract void subscribeActual(Emitter3<? super T> observer);
}
