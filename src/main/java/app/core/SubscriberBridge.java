/*
 * Adapts a FlowSource to a Disposable observer. It wraps the observer in a SubscriberAdapter and
 * hands the adapter to the observer before subscribing the source. Anything the source throws
 * synchronously is reported and then sent to the adapter's onError.
 */
package app.core;

public final class SubscriberBridge extends AbstractFlow
{
    public final FlowSource source;

    public SubscriberBridge(final FlowSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Disposable disposable) {
        final SubscriberAdapter subscriberAdapter = new SubscriberAdapter(disposable);
        disposable.onData(subscriberAdapter);
        try {
            this.source.subscribe(subscriberAdapter);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
            subscriberAdapter.onError(t);
        }
    }
}
