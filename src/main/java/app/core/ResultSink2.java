package app.core;

/**
 * @param <T> the value type to receive
 */
public interface ResultSink2<T> extends Notification<T>{

    boolean isDone();

    public boolean onError(Throwable t);
    void onValue(Subscription2 d);

    ResultSink2<T> next();

    void subscribe(Cancellable single);
}
