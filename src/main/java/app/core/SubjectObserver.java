/*
 * Forwards an observer's signals into a Subject: the subscription is stored, each value is written
 * with lazySet, and an error fails the subject.
 */
package app.core;

public final class SubjectObserver implements Observer2 {

    private final Subject subject;
    public final ZipWithSubscriber upstream;

    public SubjectObserver(ZipWithSubscriber upstream, Subject subject) {
        this.upstream = upstream;
        this.subject = subject;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        subject.setDisposable(d);
    }

    @Override
    public void onNext(Object value) {
        subject.lazySet(value);
    }

    @Override
    public void onError(Throwable e) {
        subject.fail(e);
    }

    /**
     * Completion is deliberately a no-op here and does not affect the subject.
     */
    @Override
    public void onComplete() {

    }
}
