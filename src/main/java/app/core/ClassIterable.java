/*
 * An Iterable of classes built over another Iterable. Each iterator() call starts a fresh HashSet
 * and a fresh source iterator and passes both to ClassHierarchyIterator, so separate iterations
 * share no state.
 */
package app.core;

import java.util.HashSet;
import java.util.Iterator;

public final class ClassIterable implements Iterable<Class<?>> {

    public final Iterable clazz;

    public ClassIterable(final Iterable clazz) {
        this.clazz = clazz;
    }

    @Override
    public Iterator<Class<?>> iterator() {

        final HashSet<Class<?>> classes = new HashSet<>();

        final Iterator<?> iterator = clazz.iterator();
        return new ClassHierarchyIterator(this, iterator, classes);
    }

}
