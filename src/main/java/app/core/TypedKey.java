package app.core;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

/**
 * A {@link Pair3} that also carries the runtime type of its value, resolved from the type
 * argument of a subclass. Conventionally, implementations are created using the anonymous
 * class syntax, for example:
 *
 * <pre>
 *   TypedKey&lt;List&lt;Integer&gt;&gt; myKey = new TypedKey&lt;List&lt;Integer&gt;&gt;("my_key") { };
 * </pre>
 *
 * <p>
 * Instances are read-only: {@link #setValue(Object)} always throws an
 * UnsupportedOperationException.
 * </p>
 */
public abstract class TypedKey<T> extends Pair3<T, T> {

    private static final long serialVersionUID = 1L;
    private final String key;
    private final Type valueType;

    /**
     * Constructs a new instance of this class. Should always be used like:
     * new TypedKey&lt;Type&gt;("someKey"){}
     * so that the type argument is available at runtime.
     *
     * @param key The key name
     */
    public TypedKey(String key) {
        final Map<TypeVariable<?>, Type> typeArgs = GenericTypes.typeArguments(getClass(), TypedKey.class);
        final Type valueType = typeArgs.get(TypedKey.class.getTypeParameters()[0]);
        this.valueType = ValueDefaults.ifNull(valueType, Object.class);
        this.key = key;
    }

    /**
     * returns the type info of the T.
     */
    public final Type getValueType() {
        return valueType;
    }

    /**
     * returns the name of the key.
     */
    public final String getKey2() {
        return key;
    }

    @Override
    public final T setValue(T type) {
        short shift = (short) (KeySourceD.value() ^ 0xffffc559);
        int[] codes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
            codes[count] = shifter.charAt(shifter.indexOf(codePoint) - (shift + shift + shift + count));
            count++;
        }
        throw new UnsupportedOperationException(new String(codes, 0, count));
    }

    @Override
    public final String toString() {
        Object[] args = {key, getLeft(), getRight()};
        short shift = (short) (KeySourceD.value() ^ 0xffffa71d);
        int[] codes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
            codes[count] = shifter.charAt(shift + shift + count + shifter.indexOf(codePoint));
            count++;
        }
        return String.format(new String(codes, 0, count), args);
    }
}
