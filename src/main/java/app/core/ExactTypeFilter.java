/*
 * Supplies one fixed ValueAdapter for exactly two classes and returns null for every other type.
 * create compares the requested type's raw class by identity. toString lists both class names and
 * the adapter between assembled text fragments.
 */
package app.core;

/**
 * Returns the same adapter from {@link AdapterFactory#create(AdapterRegistry, TypeDescriptor)}
 * for exactly the two classes {@code boundType} and {@code otherType}.
 */
public final class ExactTypeFilter implements AdapterFactory {

    public final Class boundType;
    public final Class otherType;
    public final ValueAdapter adapter;

    public ExactTypeFilter(Class boundType, Class otherType, ValueAdapter adapter) {
        this.boundType = boundType;
        this.otherType = otherType;
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T2> ValueAdapter<T2> create(AdapterRegistry registry, TypeDescriptor<T2> type) {
        Class<? super T2> typeRawType = type.getRawType();
        // The comparison is by identity, so subclasses or implementations of either class do not
        // match; a subclass of boundType, for example, gets null.
        return (typeRawType == boundType || typeRawType == otherType) ? adapter : null;
    }

    @Override
    public String toString() {
        return StringDecoder.decodeRotated("", (short) (SeedKeys.key() ^ 0x5c31), (short) (SeedKeys.key() ^ 0x7785)) + boundType.getName() +
                StringDecoder.decodeSwapped("", (short) (KeyProvider.key() ^ 0x3fe0)) + otherType.getName()
                + StringDecoder.decodeSkewed("", (short) (SeedKeys.key() ^ 0x6309)) + adapter
                + StringDecoder.decodeFolded("", (short) (KeySourceD.key() ^ 0xffffe7a5));
    }
}
