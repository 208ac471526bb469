package app.core;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(PendingTask2<TTaskResult> pendingTask2) throws Exception;
}
