/*
 * Submits a task with sender and callback, and delivers results with a cancellation flag.
 */
package app.core;

import java.util.concurrent.Future;

public interface AsyncDispatcher<T, E>
{	
	Future<E> submit(T task, Object sender, ResultCallback<E> callback);
	
	void deliver(E result, boolean isCancelled);

}
