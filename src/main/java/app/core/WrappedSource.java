/*
 * Adapts a Source2 into an Observable by handing each subscribing observer directly to the source.
 */
package app.core;

public final class WrappedSource<T> extends Observable<T> {
    public final Source2<T> source;

    public WrappedSource(Source2<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeObserver(Observer2<? super T> observer) {
        source.subscribe(observer);
    }
}
