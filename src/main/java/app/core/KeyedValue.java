package app.core;

/**
 * An observable source that carries the key its items were grouped under.
 */
public abstract class KeyedValue<K, T> extends Observable<T> {

    public final K key;

    protected KeyedValue(K key) {
        this.key = key;
    }

    public K getKey() {
        return key;
    }
}
