/*
 * Adapts a Source2 into an Iterable. Each iterator() call subscribes a fresh QueueIterator to the
 * source, so every iteration starts a new subscription.
 */
package app.core;

import java.util.Iterator;

public final class BlockingIterable<T> implements Iterable<T> {
    public final Source2<T> source;

    public BlockingIterable(Source2<T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        final QueueIterator<T> iterator = new QueueIterator<T>();
        Observable.from(source).toPublisher().subscribe(iterator);
        return iterator;
    }
}
