package app.core;

import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

/** Finds the constructor of an empty collection for a collection type. */
public final class ConstructorConstructor {

    /** The maker of empty instances of {@code type}, or null when it is no map or set type. */
    public Provider3<?> get(Class<?> type) {
        if (ConcurrentNavigableMap.class.isAssignableFrom(type)) {
            return new MapFactory2(this);
        } else if (ConcurrentMap.class.isAssignableFrom(type)) {
            return new ConcurrentMapSupplier(this);
        } else if (SortedMap.class.isAssignableFrom(type)) {
            return new MapFactory2(this);
        } else if (Map.class.isAssignableFrom(type)) {
            return new MapFactory(this);
        } else if (SortedSet.class.isAssignableFrom(type)) {
            return new SetFactory(this);
        } else if (Set.class.isAssignableFrom(type)) {
            return new SetSupplier(this);
        }
        return null;
    }
}
