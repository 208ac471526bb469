/*
 * Relays one main source to a downstream observer, but completes downstream only after the main
 * source has completed and setReady has been called, in either order. The AtomicInteger base is
 * passed as "this" with the shared AtomicThrowable to ErrorDispatcher2 on every emission, so
 * values, errors and the terminal signal reach downstream one at a time. An error from either path
 * disposes the upstream subscription before it is dispatched.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ConcurrentObserver<T> extends AtomicInteger implements Observer2<T>, Subscription2 {
    private static final long serialVersionUID = -4592979584110982903L;
    public final Observer2<? super T> downstream;
    public final AtomicThrowable errors;
    /**
     * Set by setReady. Read by onComplete to decide whether both conditions now hold.
     */
    public volatile boolean ready;
    /**
     * Set by onComplete. Read by setReady for the same two-sided check.
     */
    public volatile boolean completed;
    /**
     * Holds a reference back to this observer. It is disposed together with upstream in dispose.
     */
    public final OtherObserver otherObserver = new OtherObserver(this);
    public final AtomicReference<Subscription2> upstream = new AtomicReference<>();

    public ConcurrentObserver(Observer2<? super T> observer) {
        this.downstream = observer;
        this.errors = new AtomicThrowable();
    }

    public void fail(Throwable th) {
        DisposalSupport.dispose(this.upstream);
        ErrorDispatcher2.tryEmitSingleError(this.downstream, th, this, this.errors);
    }

    /**
     * Example: onComplete arrives first and sets completed, but ready is false, so nothing is
     * emitted; a later setReady sees completed and emits the terminal signal here.
     */
    public void setReady() {
        this.ready = true;
        // terminate only once both the main source and the other source have completed
        if (this.completed) {
            ErrorDispatcher2.emitSingleTerminal(this.downstream, this, this.errors);
        }
    }

    @Override // app.core.Subscription2
    public void dispose() {
        DisposalSupport.dispose(this.upstream);
        DisposalSupport.dispose(this.otherObserver);
    }

    @Override // app.core.Subscription2
    public boolean isDisposed() {
        // Only the main upstream is checked; the state of otherObserver is not considered.
        return DisposalSupport.isDisposed(this.upstream.get());
    }

    @Override // app.core.Observer2
    public void onSubscribe(Subscription2 disposable) {
        // setOnce keeps the first subscription stored in upstream.
        DisposalSupport.setOnce(this.upstream, disposable);
    }

    @Override // app.core.Observer2
    public void onNext(T value) {
        ErrorDispatcher2.emitSingleValue(this.downstream, value, this, this.errors);
    }

    @Override // app.core.Observer2
    public void onComplete() {
        this.completed = true;
        if (this.ready) {
            ErrorDispatcher2.emitSingleTerminal(this.downstream, this, this.errors);
        }
    }

    @Override // app.core.Observer2
    public void onError(Throwable th) {
        DisposalSupport.dispose(this.upstream);
        ErrorDispatcher2.tryEmitSingleError(this.downstream, th, this, this.errors);
    }
}
