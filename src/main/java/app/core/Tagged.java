/*
 * Combines BaseObserver of T with Subscription and declares nothing of its own.
 */
package app.core;

public interface Tagged<T> extends BaseObserver<T>, Subscription {
}
