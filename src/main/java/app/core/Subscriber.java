package app.core;

/**
 * Receives the signals from a Publisher.
 * 
 * @param <T> the value type received
 **/
public interface Subscriber<T> extends ErrorHandler2<T> {

    /**
     * Consumes the subscription context and a Subscription receiver.
     *
     * @param s the Subscription that allows controlling the source
     * 
     */
    @Override
    void onSubscribe(Subscription s);
}
