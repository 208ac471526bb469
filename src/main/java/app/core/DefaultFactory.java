/*
 * Serves as both factory types by returning a new NoopSubscriber from each method, whatever
 * argument is passed.
 */
package app.core;

@Deprecated
public class DefaultFactory implements ConfigFactory, ContextFactory {
    @Override
    public Subscriber create(Resolver resolver) {
        return new NoopSubscriber();
    }

    @Override
    public Subscriber createSubscriberFor(ErrorContext engine) {
        return new NoopSubscriber();
    }
}
