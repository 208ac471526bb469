/*
 * Receives a sequence of values through onNext, plus completion and error signals.
 */
package app.core;

public interface ResultCallback3<T>
{

    public void onComplete();

    public void onError(Throwable error);

    public void onNext(T data);
}
