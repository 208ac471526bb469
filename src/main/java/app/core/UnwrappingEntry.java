package app.core;

import java.util.Map;

/**
 * An entry whose value is wrapped by a {@code WrappedValue}.
 */
public final class UnwrappingEntry<K> implements Map.Entry<K,Object> {

    /**
     * The delegate entry.
     */
    private Map.Entry<K,WrappedValue> entry;

    /**
     * Creates a new {@code UnwrappingEntry}.
     * @param entry
     *          the delegate entry
     */
    private UnwrappingEntry(final Map.Entry<K,WrappedValue> entry) {
        this.entry = entry;
    }

    public UnwrappingEntry(final Map.Entry entry, final EntryAccessMarker marker) {
        this(entry);
    }

    @Override
    public final K getKey() {
        return entry.getKey();
    }

    @Override
    public final Object getValue() {
        final WrappedValue wrappedValue = entry.getValue();
        return (wrappedValue == null) ? null : WrappedValue.current();
    }

    /**
     * Passes a {@code ByteSerializable} value on to the wrapped value; any other value is rejected.
     * @param value
     *          the value to store
     * @return  the result of the wrapped value's replacement
     */
    @Override
    public final Object setValue(final Object value) {
        if (value instanceof ByteSerializable) {
            return entry.getValue().replace((ByteSerializable)value);
        } else {
            short key = (short) (SeedKeys.seed() ^ 0xd1a);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int cp = chars.next();
                CharDecoder decoder = CharDecoder.forCodePoint(cp);
                codes[length] = decoder.encode(key + key + key + length + decoder.decode(cp));
                length++;
            }
            throw new IllegalArgumentException(new String(codes, 0, length));
        }
    }
}
