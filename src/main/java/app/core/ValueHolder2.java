/*
 * Holds one value fixed at construction. get and getValue both return it. equals and hashCode
 * follow that value, and toString formats the holder's identity hash together with the value.
 */
package app.core;

/**
 * Immutable holder for a single value.
 *
 * @param <T> the value type
 */
public class ValueHolder2<T> implements Glue<T> {

    /**
     * Assigned once, when the class loads, from StringDecoder.
     */
    private static final String TAG;

    private final T value;

    static {
        TAG = StringDecoder.decodeValue("", (short)(KeyProvider.nextInt() ^ 0x4196));
    }


    public ValueHolder2(T value) {
        this.value = value;
    }


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // instanceof check, so a subclass instance equals a plain holder with an equal value;
        // getValue is final, so subclasses cannot change what is compared.
        if (!(object instanceof ValueHolder2)) {
            return false;
        }
        final ValueHolder2 that = (ValueHolder2) object;
        return ObjectUtils.equal(getValue(), that.getValue());
    }


    public final T getValue() {
        return value;
    }


    @Override
    public T get() throws LoadException {
        return getValue();
    }


    @Override
    public int hashCode() {
        // A null value hashes to 0.
        return getValue() != null ? getValue().hashCode() : 0;
    }


    @Override
    public String toString() {
        // Two arguments for the format: the identity hash as an Integer and the value text, which
        // is "null" when the value is null.
        final Object[] args = {System.identityHashCode(this), String.valueOf(getValue())};
        final short key = (short)(SeedKeys.nextInt() ^ 0x5264);
        final int[] codes = new int["".length()];
        final CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasMore()) {
            final int code = cursor.nextCode();
            final CharCodec codec = CharCodec.of(code);
            codes[index] = codec.fromValue(codec.toValue(code) - (key + key + index));
            index++;
        }
        return String.format(new String(codes, 0, index), args);
    }
}
