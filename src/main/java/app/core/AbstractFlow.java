package app.core;

/**
 * Base of the sources that only complete or fail: subscribing hands the observer to {@link #subscribeActual}.
 */
public abstract class AbstractFlow implements Scheduler {

    @Override
    public final void subscribe(Disposable observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            Plugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    protected abstract void subscribeActual(Disposable observer);
}
