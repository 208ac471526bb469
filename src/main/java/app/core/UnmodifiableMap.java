/*
 * Holds a read-only view of a map from keys to Provider2 values, and get returns that same view on
 * each call. newBuilder creates a MapBuilder2 with the given capacity.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public final class UnmodifiableMap<K, V> implements ObjectProvider<Map<K, Provider2<V>>>, ValueSupplier<Map<K, Provider2<V>>> {

    public static <K, V> MapBuilder2<K, V> newBuilder(int capacity) {
        return new MapBuilder2<K, V>(capacity, null);
    }

    private final Map<K, Provider2<V>> map;

    private UnmodifiableMap(Map<K, Provider2<V>> map) {
        super();
        // The view shows later changes made to the wrapped map, but it rejects writes made through
        // itself.
        this.map = Collections.unmodifiableMap(map);
    }

    public UnmodifiableMap(Map map, ConstructorMarker marker) {
        this(map);
    }

    @Override
    public Map<K, Provider2<V>> get() {
        return map;
    }
}
