/*
 * Holds a reflected Java Type fixed at construction and returns it as a TypeSource.
 */
package app.core;

import java.lang.reflect.Type;

public final class TypeHolder implements TypeSource {
    public final Type type;

    public TypeHolder(Type type) {
        this.type = type;
    }

    @Override
    public Type getType() {
        return this.type;
    }
}
