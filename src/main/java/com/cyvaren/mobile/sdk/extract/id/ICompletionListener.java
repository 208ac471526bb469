package com.cyvaren.mobile.sdk.extract.id;

/**
 * Receives the result of an asynchronous call, or the error that stopped it.
 */
public interface ICompletionListener<T> {

    void onComplete(T result, Exception error);
}
