/*
 * Callback run with a finished Task that maps it to a continuation result and may throw.
 */
package app.core;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
