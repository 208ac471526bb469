/*
 * Provider whose get returns a new, empty ConcurrentSkipListMap on each call, so no two callers
 * share a map.
 */
package app.core;

import java.util.concurrent.ConcurrentSkipListMap;

public class MapFactory2 implements Provider3 {
   public final ConstructorConstructor backing;

   public MapFactory2(ConstructorConstructor constructorConstructor) {
      this.backing = constructorConstructor;
   }

   @Override
   public Object get() {
      return new ConcurrentSkipListMap<>();
   }
}
