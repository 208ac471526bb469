/*
 * Keys adapter lookups by a raw class. Two tokens are equal only when they hold the very same
 * Class, so equals and hashCode let tokens serve as map keys.
 */
package app.core;

/** A type to find a {@link TypeAdapter} for. */
public class TypeToken<T> {

    private final Class<? super T> rawType;

    protected TypeToken(Class<? super T> rawType) {
        this.rawType = rawType;
    }

    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<>(type);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeToken && rawType == ((TypeToken<?>) o).rawType;
    }

    @Override
    public int hashCode() {
        return rawType.hashCode();
    }

    @Override
    public String toString() {
        return rawType.getName();
    }
}
