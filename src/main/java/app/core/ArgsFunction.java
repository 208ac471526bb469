/*
 * Adapts an eight-argument function to one that takes an Object array, passing the array's
 * elements to the eight parameters in order. Any other array length is rejected.
 */
package app.core;

public final class ArgsFunction<T1, T2, T3, T4, T5, T6, T7, T8, R> implements Function<Object[], R>
{
    public final Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function;

    public ArgsFunction(Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function)
    {
        this.function = function;
    }

    @Override
    @SuppressWarnings("unchecked")
    public R apply(Object[] objects) throws Exception
    {
        // Casts to type variables are unchecked, so a wrongly typed element is not caught here but
        // only where the wrapped function uses it as its declared type.
        if (objects.length == 8)
        {
            return function.apply((T1) objects[0], (T2) objects[1], (T3) objects[2], (T4) objects[3],
                    (T5) objects[4], (T6) objects[5], (T7) objects[6], (T8) objects[7]);
        } else
        {
            // For any other length, the message is rebuilt from a literal by shifting each code
            // point, then the actual length is appended, e.g. 7 for a seven-element array.
            short key = (short)(CodeKeys.key() ^ 0xFFFFDA62);
            int[] codePoints = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index = 0;
            while (iterator.hasNext())
            {
                int codePoint = iterator.next();
                CharCodec codec = CharCodec.of(codePoint);
                codePoints[index] = codec.fromValue(codec.toValue(codePoint) - (key + key + key + index));
                index++;
            }
            throw new IllegalArgumentException(new String(codePoints, 0, index) +
                    objects.length);
        }

    }
}
