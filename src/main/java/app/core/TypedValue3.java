package app.core;

/**
 * A wrapper class that holds a value of a specific type and a boolean flag.
 *
 * @param <T> The type of the value to be wrapped.
 */
public final class TypedValue3<T> {

    /**
     * The wrapped value.
     */
    public final Window2<T> value;

    /**
     * The boolean flag.
     */
    public final boolean flag;

    /**
     * Constructs a new instance with the specified value and flag.
     *
     * @param value  The value to be wrapped.
     * @param secured The boolean flag.
     */
    public TypedValue3(final Window2<T> value, final boolean secured) {
        this.value = value;
        this.flag = secured;
    }
}
