/*
 * Iterates over a Source. Each iterator() call builds a new SourceIterator with its own
 * HandoffSlot, so iterators share only the source.
 */
package app.core;

import java.util.Iterator;

public final class PublisherIterable<T> implements Iterable<T> {

    public final Source<? extends T> source;

    public PublisherIterable(Source<? extends T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        HandoffSlot<T> slot = new HandoffSlot<T>();
        return new SourceIterator<T>(source, slot);
    }

}
