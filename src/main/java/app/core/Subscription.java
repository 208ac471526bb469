package app.core;

/** The link between a back-pressured source and its subscriber: request items, or cancel. */
public interface Subscription {
    void request(long n);

    void cancel();
}
