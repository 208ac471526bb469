/*
 * Implements SubscriberRegistry by handing both lookups, subscriber methods and producers keyed by
 * class, to static EventHandlerFinder methods.
 */
package app.core;

import java.util.Map;
import java.util.Set;

public final class EventBusBridge implements SubscriberRegistry {

  @Override
  public Map<Class<?>, Set<MethodInvoker>> findSubscriberMethods(Object listener) {
    return EventHandlerFinder.findSubscriberMethods(listener);
  }

  @Override
  public Map<Class<?>, Invocation> findProducers(Object listener) {
    return EventHandlerFinder.findProducers(listener);
  }
}
