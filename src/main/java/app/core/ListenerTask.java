/*
 * Forwards completion of a task to an executor. addOnCompleteListener skips canceled tasks, and
 * does nothing once cancel has cleared the listener. The lock guards the listener field; static
 * accessors expose both.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ListenerTask<TResult> implements Task<TResult> {

	private final Object lock = new Object();

	private final Executor executor;

	private ErrorHandler3 listener;
	public ListenerTask(Executor executor, ErrorHandler3 listener) {
		this.executor = executor;
		this.listener = listener;
	}

	public static ErrorHandler3 getListener(ListenerTask task) {
		return task.listener;
	}

	public static Object getLock(ListenerTask task) {
		return task.lock;
	}

	@Override
	public final void cancel() {
		synchronized (lock) {
			listener = null;
		}
	}

	@Override
	public final void addOnCompleteListener(TaskResult<TResult> task) {
		if (task.isCanceled()) {
			return;
		}

		synchronized (lock) {
			if (listener == null) {
				return;
			}
		}
		// Runs outside the lock, so cancel can still clear the listener between this check and the
		// runnable's execution.
		executor.execute(new CompletionRunnable(this, task));
	}
}
