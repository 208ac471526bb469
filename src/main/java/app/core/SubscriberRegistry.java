/*
 * Finds, for an object, its subscriber methods and producers keyed by event class, with
 * EventBusBridge as the shared default.
 */
package app.core;

import java.util.Map;
import java.util.Set;

public interface SubscriberRegistry {
  SubscriberRegistry DEFAULT = new EventBusBridge();
  Map<Class<?>, Set<MethodInvoker>> findSubscriberMethods(Object object);
  Map<Class<?>, Invocation> findProducers(Object object);
}
