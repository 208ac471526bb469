package app.core;

/**
 * The link between a publisher and one subscriber: demand and cancellation.
 */
public interface Subscription {
    void request(long n);

    void cancel();
}
