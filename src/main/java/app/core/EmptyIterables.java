/*
 * Returns the shared empty iterator and empty list from java.util.Collections.
 */
package app.core;

import java.util.Collections;
import java.util.Iterator;

/** Empty iterators and iterables. */
public final class EmptyIterables {

    private EmptyIterables() {
    }

    public static <T> Iterator<T> emptyIterator() {
        return Collections.emptyIterator();
    }

    public static <T> Iterable<T> iterable() {
        return Collections.emptyList();
    }
}
