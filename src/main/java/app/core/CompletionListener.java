/*
 * Callback pair signalling either normal completion through onDone or failure through onError.
 */
package app.core;

public interface CompletionListener {
    void onDone();

    void onError(Throwable e);
}
