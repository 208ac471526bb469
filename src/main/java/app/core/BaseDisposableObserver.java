/*
 * Joins the Readable and Subscription2 contracts into one interface and adds no members of its
 * own.
 */
package app.core;

public interface BaseDisposableObserver<T> extends Readable<T>, Subscription2 {
}
