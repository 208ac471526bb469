package app.core;

/**
 * Subscribes upstream with an AnyMatchObserver built from the downstream observer and the
 * predicate, producing a Boolean result for each subscription.
 */
public final class FilterPublisher<T> extends UpstreamOperator<T, Boolean> {

    public final TestPredicate<? super T> predicate;

    public FilterPublisher(Source2<T> source, TestPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer2<? super Boolean> observer)
    {
        // A new AnyMatchObserver is made for each subscription, so no state is shared between
        // subscribers.
        this.source.subscribe(new AnyMatchObserver<T>(observer, this.predicate));
    }

}
