/*
 * Forwards data and completion unchanged to a downstream Disposable. An error becomes completion
 * instead when the holder's predicate accepts it.
 */
package app.core;

public final class ErrorPredicateSubscriber implements Disposable {
    public final ErrorHandlingSubscriber predicateHolder;
    private final Disposable downstream;

    public ErrorPredicateSubscriber(ErrorHandlingSubscriber p, Disposable observer) {
        this.predicateHolder = p;
        this.downstream = observer;
    }

    @Override
    public void onData(Subscription2 d) {
        this.downstream.onData(d);
    }

    @Override
    public void onError(Throwable e) {
        // If the predicate itself throws, that failure is reported. Both the original error and
        // the predicate's failure then go downstream together in a CompositeException, so neither
        // is lost.
        boolean b;
        try {
            b = this.predicateHolder.observer.test(e);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            this.downstream.onError(new CompositeException(e, ex));
            return;
        }
        if (b) {
            this.downstream.onComplete();
        } else {
            this.downstream.onError(e);
        }
    }

    @Override
    public void onComplete() {
        this.downstream.onComplete();
    }
}
