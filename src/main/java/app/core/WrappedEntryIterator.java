/*
 * Iterates over map entries, passing each through unchanged unless its value is a LazyValue, in
 * which case it is returned wrapped in an UnwrappingEntry; remove goes to the underlying iterator.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class WrappedEntryIterator<K>
        implements Iterator {

    private Iterator<Map.Entry<K, Object>> delegate;

    public WrappedEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
        delegate = iterator;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        final Map.Entry<K, Object> entry = delegate.next();
        
        return entry.getValue() instanceof LazyValue ?
                new UnwrappingEntry<K>(entry, null) : entry;
    }

    @Override
    public final void remove() {
        delegate.remove();
    }
}
