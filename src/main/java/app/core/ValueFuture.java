/*
 * Declares a holder of values that can be set, completed, failed or cancelled, and that notifies
 * registered callbacks.
 */
package app.core;

public interface ValueFuture<T>
{
	T[] toArray(T[] a);

	void setValue(T nextElement);

	void completeExceptionally(Throwable e);

	boolean isDone();

	T getValue();

	void complete();

	int size();

	void cancel();

	void addListener(Callback<T> callback);

	Throwable getCause();
}
