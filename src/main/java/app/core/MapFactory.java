/*
 * Hands out a new, empty, insertion-ordered LinkedHashMap on every get call; the stored
 * constructor source plays no part in it.
 */
package app.core;

import java.util.LinkedHashMap;

public class MapFactory implements Provider3 {
    public final ConstructorConstructor source;

    public MapFactory(ConstructorConstructor constructorConstructor) {
        this.source = constructorConstructor;
    }

    @Override
    public Object get() {
        return new LinkedHashMap();
    }
}
