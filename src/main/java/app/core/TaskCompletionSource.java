package app.core;

/**
 * The producer side of a Task: completes its task once with a result, an error or a cancellation.
 */
public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

    public boolean trySetError(Exception error) {
        return task.trySetError(error);
    }

    public boolean trySetCancelled() {
        return task.trySetCancelled();
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * A task already completed (for example cancelled) keeps its state.
     */
    public void setError(Exception error) {
        trySetError(error);
    }

    public void cancel() {
        trySetCancelled();
    }
}
