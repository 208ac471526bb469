/*
 * Each iterator call collects the type and its superclasses, most specific first, into a new
 * ordered set and passes it, with an empty HashSet, to ClassHierarchyIterator. For an interface,
 * the set holds only itself.
 */
package app.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** A class, its superclasses and all the interfaces they implement, each once. */
public final class ClassHierarchy implements Iterable<Class<?>> {

    private final Class<?> type;

    public ClassHierarchy(Class<?> type) {
        this.type = type;
    }

    @Override
    public Iterator<Class<?>> iterator() {
        Set<Class<?>> classes = new LinkedHashSet<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            classes.add(c);
        }
        return new ClassHierarchyIterator(this, classes.iterator(), new HashSet<>());
    }
}
