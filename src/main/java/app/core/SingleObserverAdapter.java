/*
 * Forwards onSuccess, onError and onComplete to a SingleObserver's next, error and complete. The
 * adapter is itself the atomic holder of its Subscription2, and onData stores it there through
 * DisposalSupport.setOnce.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/** * SINGLE OBSERVER ADAPTER */

public final class SingleObserverAdapter<T> extends AtomicReference<Subscription2>
        implements Observer3<T> {

    /** * CONSTANTS */

    private static final long serialVersion = -2935427570954647017L;

    /** * FIELDS */

    public final SingleObserver<T> observer;


    /** * CONSTRUCTOR */

    public SingleObserverAdapter(SingleObserver<T> observer) {
        this.observer = observer;
    }


    /** ON SUCCESS */

    @Override
    public void onSuccess(T value) {
        // The value is handed on as is, with no null check or state change.
        observer.next(value);
    }

    /** ON ERROR */

    @Override
    public void onError(Throwable e) {
        observer.error(e);
    }

    /** ON COMPLETE */

    @Override
    public void onComplete() {
        observer.complete();
    }


    /** ON DATA */

    @Override
    public void onData(Subscription2 d) {
        DisposalSupport.setOnce(this, d);
    }

}
