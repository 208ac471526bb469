/*
 * Immutable supplier of one value fixed at creation. ofNullable returns a single shared empty
 * instance for null. of rejects null through Preconditions2.
 */
package app.core;

public final class NullableSupplier<T> implements ObjectProvider<T>, ValueSupplier<T> {

    /**
     * Its value is null, so the unchecked cast in empty() holds for any T.
     */
    private static final NullableSupplier<Object> EMPTY = new NullableSupplier<Object>(null);

    private final T value;

    private NullableSupplier(T item) {
        this.value = item;
    }

    public static <T> ObjectProvider<T> ofNullable(T item) {
        if (item == null) {
            return empty();
        }
        return new NullableSupplier<T>(item);
    }

    @SuppressWarnings("unchecked")
    private static <T> NullableSupplier<T> empty() {
        return (NullableSupplier<T>) EMPTY;
    }

    public static <T> ObjectProvider<T> of(T item) {
        return new NullableSupplier<T>(Preconditions2.requireNonNull(item,
                StringDecoder.decodeText("", (short)(KeyProvider.nextInt() ^ 0x1123))));
    }

    @Override
    public T get() {
        return value;
    }
}
