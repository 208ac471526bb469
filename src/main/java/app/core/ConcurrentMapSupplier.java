/*
 * Supplies a new, empty ConcurrentHashMap on every get call, so callers never share a map
 * instance.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentMapSupplier implements Provider3 {

    public final ConstructorConstructor source;

    public ConcurrentMapSupplier(ConstructorConstructor source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return new ConcurrentHashMap<>();
    }

}
