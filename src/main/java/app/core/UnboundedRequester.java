package app.core;

/**
 * Requests Long.MAX_VALUE items on subscription, the reactive-streams convention for unbounded
 * demand.
 */
public final class UnboundedRequester implements Callback<Subscription> {

    @Override
    public void accept(Subscription subscription) throws Exception
    {
        subscription.request(Long.MAX_VALUE);
    }

}
