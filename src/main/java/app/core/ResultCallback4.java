/*
 * Callback for an operation: its start, each result of type T, a failure with its error, and
 * completion.
 */
package app.core;

public interface ResultCallback4<T> {

    void onStart(Operation<T> result);

    void onResult(Operation<T> result, T candidateName);

    void onDone();

    void onFailure(Operation<T> result, Throwable error);
}
