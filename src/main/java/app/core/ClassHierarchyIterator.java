/*
 * Walks the classes from a supplied iterator, returning each class followed by the interfaces it
 * implements, directly or through superinterfaces, that are not already in the shared seen set.
 * Each interface is added to seen when it is returned, so later classes skip interfaces already
 * produced. Iteration ends only when both the pending interfaces and the class iterator are
 * exhausted.
 */
package app.core;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ClassHierarchyIterator implements Iterator<Class<?>> {

  public final ClassHierarchy root;
  public final Iterator classes;
  public final Set seen;
  public Iterator<Class<?>> pending;

  public ClassHierarchyIterator(ClassHierarchy root, Iterator classes, Set seen) {
    this.root = root;
    this.classes = classes;
    this.seen = seen;
    pending = Collections.<Class<?>>emptySet().iterator();
  }

  private void collectInterfaces(Set<Class<?>> found, Class<?> clazz) {
    Class<?>[] interfaces = clazz.getInterfaces();

    for (Class<?> iface : interfaces) {
      if (!seen.contains(iface)) {
        found.add(iface);
      }

      // Recursion continues even when the interface itself was already seen, so unseen
      // superinterfaces of a seen interface are still collected.
      collectInterfaces(found, iface);
    }
  }

  @Override
  public boolean hasNext() {
    boolean hasWork = pending.hasNext();

    if (!hasWork) {
      hasWork = classes.hasNext();
    }

    return hasWork;
  }

  @Override
  public Class<?> next() {

    // A new class is pulled only when the previous class's interfaces are used up; its interfaces
    // go into an ordered set, which drops duplicates reached by more than one route.
    if (!pending.hasNext()) {
      Class<?> clazz = (Class<?>) classes.next();
      Set<Class<?>> ifaces = new LinkedHashSet<Class<?>>();
      collectInterfaces(ifaces, clazz);
      pending = ifaces.iterator();
      return clazz;
    }

    Class<?> iface = pending.next();
    // Because seen is updated when an interface is returned, it is filtered from later classes'
    // collections only after it has been yielded.
    seen.add(iface);
    return iface;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
