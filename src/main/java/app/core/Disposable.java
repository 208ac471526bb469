/*
 * Listener contract with three callbacks: onData receiving a Subscription2, onComplete, and
 * onError with a Throwable.
 */
package app.core;

public interface Disposable {
    void onComplete();

    void onData(Subscription2 subscription2);

    void onError(Throwable th);
}
