/*
 * Builds an int hash by folding values into a running total as total * multiplier + value. Values
 * arrive either through chained append calls or by reflection over an object's declared instance
 * fields up its class chain. The reflection path keeps a per-thread registry of objects being
 * hashed, so a recursive request for the same object returns without appending. Arrays are
 * expanded element by element, and a null multiplies the total without adding anything. The
 * two-number constructor checks that both starting numbers are odd.
 */
package app.core;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.builder.HashCodeExclude;

public class HashCodeBuilder
        implements ResultBuilder<Integer>
{
    /**
     * Used by the no-arg constructor and the reflection helpers that take no numbers; with
     * INITIAL_VALUE 17, a builder with nothing appended yields 17.
     */
    private static final int DEFAULT_MULTIPLIER = 37;

    /**
     * Per-thread set of objects whose fields are being hashed right now. It is null when nothing
     * is registered, because unregister removes it once it becomes empty.
     */
    private static final ThreadLocal<Set<IdentityKey>> REGISTRY = new ThreadLocal<>();

    private static final int INITIAL_VALUE = 17;

    private final int multiplier;

    /**
     * Running hash; it wraps silently on int overflow.
     */
    private int total = 0;

    public static Set<IdentityKey> getRegistry()
    {
        // May return null when no object is registered on this thread.
        return REGISTRY.get();
    }

    public static boolean isRegistered(final Object value)
    {
        final Set<IdentityKey> registry = getRegistry();
        // Wraps the value in an IdentityKey, just as register does, so the lookup matches what
        // register stored.
        return registry != null && registry.contains(new IdentityKey(value));
    }

    public static int reflectionHashCode(
            final int initialNonZeroOddNumber, final int multiplierNonZeroOddNumber,
            final Object object)
    {
        return reflectionHashCodeWith(initialNonZeroOddNumber, multiplierNonZeroOddNumber, object, false, null);
    }

    public static int reflectionHashCode(
            final int initialNonZeroOddNumber, final int multiplierNonZeroOddNumber,
            final Object object,
            final boolean testTransients)
    {
        return reflectionHashCodeWith(initialNonZeroOddNumber, multiplierNonZeroOddNumber, object, testTransients, null);
    }

    public static int reflectionHashCode(final Object object, final boolean testTransients)
    {
        // Uses the default 17 and 37 and walks every superclass, because reflectUpToClass is null.
        return reflectionHashCodeWith(INITIAL_VALUE, DEFAULT_MULTIPLIER, object, testTransients, null);
    }

    /**
     * Registers the given object. Used by the reflection methods to avoid
     * infinite loops.
     *
     * @param value The object to register.
     */
    private static void register(final Object value)
    {
        Set<IdentityKey> registry = getRegistry();
        // The set is created lazily on the first registration in this thread.
        if (registry == null)
        {
            registry = new HashSet<>();
            REGISTRY.set(registry);
        }
        registry.add(new IdentityKey(value));
    }

    /**
     * Unregisters the given object.
     *
     * <p>
     * Used by the reflection methods to avoid infinite loops.
     * </p>
     *
     * @param value
     *            The object to unregister.
     */
    private static void unregister(final Object value)
    {
        final Set<IdentityKey> registry = getRegistry();
        if (registry != null)
        {
            registry.remove(new IdentityKey(value));
            // Dropping the empty set keeps no leftover ThreadLocal value on the thread after
            // hashing ends.
            if (registry.isEmpty())
            {
                REGISTRY.remove();
            }
        }
    }

    public static int reflectionHashCodeExcluding(final Object object,
                                                  final String... excludeFields)
    {
        // Uses the default numbers, leaves transient fields out and passes the given names as
        // exclusions.
        return reflectionHashCodeWith(INITIAL_VALUE, DEFAULT_MULTIPLIER, object, false, null, excludeFields);
    }

    public static int reflectionHashCodeExcludingFields(final Object object, final Collection<String> excludeFields)
    {
        // Converts the collection to an array and follows the same path as the varargs overload.
        return reflectionHashCodeExcluding(object, StringArrays.toArray(excludeFields));
    }

    public static <T> int reflectionHashCodeWith(
            final int initialNonZeroOddNumber, final int multiplierNonZeroOddNumber,
            final T object,
            final boolean testTransients, final Class <? super T> reflectUpToClass,
            final String... excludeFields)
    {
        // A null object is rejected before any builder is created.
        if (object == null)
        {
            throw new IllegalArgumentException(StringDecoder.decodeWithPair("", (short) (KeySourceD
                    .nextSeedValue() ^ 0xffff9a38), (short) (KeySourceD.nextSeedValue() ^ 0xffff9590)));
        }
        final HashCodeBuilder builder = new HashCodeBuilder(initialNonZeroOddNumber, multiplierNonZeroOddNumber);
        Class <?> clazz = object.getClass();
        appendFields(object, clazz, builder, testTransients, excludeFields);
        // Hashes the runtime class first, then each superclass, and stops after reflectUpToClass
        // or after Object. For example, with C extends B extends A and reflectUpToClass B, the
        // fields of C and then B are appended, and A is not.
        while (clazz.getSuperclass() != null && clazz != reflectUpToClass)
        {
            clazz = clazz.getSuperclass();
            appendFields(object, clazz, builder, testTransients, excludeFields);
        }
        return builder.toHashCode();
    }

    private static void appendFields(final Object object, final Class <?> clazz, final HashCodeBuilder builder, final boolean testTransients, final String[] excludeFields)
    {
        // A registered object means this thread is already hashing its fields further up the call
        // stack, so returning here breaks the cycle.
        if (isRegistered(object))
        {
            return;
        }
        try
        {
            // Registration sits inside the try so the finally block unregisters even when hashing
            // a field throws. This happens separately for each class level.
            register(object);
            final Field[] fields = clazz.getDeclaredFields();
            // Makes private fields readable so field.get below can read them.
            AccessibleObject.setAccessible(fields, true);
            for (final Field field : fields)
            {
                if (ArrayBoxing.containsName(excludeFields, field.getName()))
                {
                    continue;
                }
                final String fieldName = field.getName();
                // fields whose name contains this part are skipped
                short seed = (short) (KeySourceD.nextSeedValue() ^ 0xffffe36c);
                // The excluded part is rebuilt for every field, shifting each code point down by
                // twice the seed plus its position.
                int[] codes = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int count = 0;
                while (cursor.hasNext())
                {
                    int codePoint = cursor.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    codes[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + count));
                    count++;
                }
                final String excludedPart = new String(codes, 0, count);
                // Transient fields count only when testTransients is set. Static fields and fields
                // annotated with HashCodeExclude are never hashed.
                if (!fieldName.contains(excludedPart) &&
                    (testTransients || !Modifier.isTransient(field.getModifiers())) &&
                    !Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(HashCodeExclude.class))
                {
                    try
                    {
                        final Object fieldValue = field.get(object);
                        // Goes through append, so array-valued fields are expanded element by
                        // element and other values contribute their hashCode.
                        builder.append(fieldValue);
                    }
                    catch (final IllegalAccessException e)
                    {
                        short errorSeed = (short) (SeedKeys.nextSeed() ^ 0x3a2b);
                        short errorKey = (short) (SeedKeys.nextSeed() ^ 0x78d4);
                        int[] errorCodes = new int["".length()];
                        CodePointCursor errorCursor = new CodePointCursor("");
                        int errorCount = 0;
                        while (errorCursor.hasNext())
                        {
                            int codePoint = errorCursor.next();
                            CharCodec codec = CharCodec.of(codePoint);
                            errorCodes[errorCount] = codec.fromValue(codec.toValue(codePoint) - (errorSeed + errorCount) + errorKey);
                            errorCount++;
                        }
                        // An IllegalAccessException is turned into an InternalError whose message
                        // is built in the loop above.
                        throw new InternalError(new String(errorCodes, 0, errorCount));
                    }
                }
            }
        }
        finally
        {
            unregister(object);
        }
    }

    public HashCodeBuilder()
    {
        multiplier = DEFAULT_MULTIPLIER;
        // Example: with 17 and 37, append(5) gives 17 * 37 + 5 = 634.
        total = INITIAL_VALUE;
    }

    public HashCodeBuilder(final int initialNonZeroOddNumber, final int multiplierNonZeroOddNumber)
    {
        short seed = (short) (KeySourceD.nextSeedValue() ^ 0xffff9ed9);
        short key = (short) (KeySourceD.nextSeedValue() ^ 0xffff9948);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext())
        {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.fromValue(seed + count + codec.toValue(codePoint) - key);
            count++;
        }
        // Each starting number's oddness test is passed to Logger4.check together with its own
        // built message, and the fields are assigned only after both checks.
        Logger4.check(initialNonZeroOddNumber % 2 != 0, new String(codes, 0, count), new Object[0]);
        short multiplierSeed = (short) (KeySourceD.nextSeedValue() ^ 0xfffffcbd);
        int[] multiplierCodes = new int["".length()];
        CodePointCursor multiplierCursor = new CodePointCursor("");
        int multiplierCount = 0;
        while (multiplierCursor.hasNext())
        {
            int codePoint = multiplierCursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            multiplierCodes[multiplierCount] = codec.fromValue(multiplierSeed + multiplierSeed + multiplierSeed + multiplierCount + codec.toValue(codePoint));
            multiplierCount++;
        }
        Logger4.check(multiplierNonZeroOddNumber % 2 != 0, new String(multiplierCodes, 0, multiplierCount), new Object[0]);
        this.multiplier = multiplierNonZeroOddNumber;
        this.total = initialNonZeroOddNumber;
    }

    /**
     * Dispatches on the array's runtime type to the matching primitive loop. Every other array
     * reaches the final cast, which holds because any reference-typed array is an Object[].
     */
    private void appendArrayElements(final Object object)
    {
        if (object instanceof long[])
        {
            appendLongs((long[]) (long[])object);
        }
        else if (object instanceof int[])
        {
            appendInts((int[]) (int[])object);
        }
        else if (object instanceof short[])
        {
            appendShorts((short[]) (short[])object);
        }
        else if (object instanceof char[])
        {
            appendChars((char[]) (char[])object);
        }
        else if (object instanceof byte[])
        {
            appendBytes((byte[]) (byte[])object);
        }
        else if (object instanceof double[])
        {
            appendDoubles((double[]) (double[])object);
        }
        else if (object instanceof float[])
        {
            appendFloats((float[]) (float[])object);
        }
        else if (object instanceof boolean[])
        {
            appendBooleans((boolean[]) (boolean[])object);
        }
        else
        {
            appendObjects((Object[]) (Object[])object);
        }
    }

    public HashCodeBuilder appendBoolean(final boolean value)
    {
        // True adds 0 and false adds 1. From 17 with multiplier 37, true gives 629 and false gives
        // 630.
        total = total * multiplier + (!value ? 1 : 0);
        return this;
    }

    public HashCodeBuilder appendBooleans(final boolean[] array)
    {
        if (array == null)
        {
            // A null array only multiplies, unlike an empty array, which leaves the total
            // unchanged. From 17, null gives 629 and empty stays 17.
            this.total *= multiplier;
        }
        else
        {
            for (final boolean element : array)
            {
                appendBoolean(element);
            }
        }
        return this;
    }

    public HashCodeBuilder appendByte(final byte value)
    {
        total = total * multiplier + value;
        return this;
    }

    public HashCodeBuilder appendBytes(final byte[] array)
    {
        if (array == null)
        {
            total *= multiplier;
        }
        else
        {
            for (final byte element : array)
            {
                appendByte(element);
            }
        }
        return this;
    }

    public HashCodeBuilder appendChar(final char value)
    {
        total = total * multiplier + value;
        return this;
    }

    public HashCodeBuilder appendChars(final char[] array)
    {
        if (array == null)
        {
            total *= multiplier;
        }
        else
        {
            for (final char element : array)
            {
                appendChar(element);
            }
        }
        return this;
    }

    public HashCodeBuilder appendDouble(final double value)
    {
        // Hashes the raw IEEE bits through appendLong, so 0.0 and -0.0 contribute different
        // values.
        return appendLong(Double.doubleToLongBits(value));
    }

    public HashCodeBuilder appendDoubles(final double[] array)
    {
        if (array == null)
        {
            total *= multiplier;
        }
        else
        {
            for (final double element : array)
            {
                appendDouble(element);
            }
        }
        return this;
    }

    public HashCodeBuilder appendFloat(final float value)
    {
        // Float.floatToIntBits maps every NaN to one bit pattern, so all NaNs hash alike.
        total = total * multiplier + Float.floatToIntBits(value);
        return this;
    }

    public HashCodeBuilder appendFloats(final float[] array)
    {
        if (array == null)
        {
            total *= multiplier;
        }
        else
        {
            for (final float element : array)
            {
                appendFloat(element);
            }
        }
        return this;
    }

    public HashCodeBuilder appendInt(final int value)
    {
        total = total * multiplier + value;
        return this;
    }

    public HashCodeBuilder appendInts(final int[] array)
    {
        if (array == null)
        {
            total *= multiplier;
        }
        else
        {
            for (final int element : array)
            {
                // appendIntValue applies the same formula as appendInt.
                appendIntValue(element);
            }
        }
        return this;
    }

    public HashCodeBuilder appendIntValue(final int value)
    {
        total = total * multiplier + value;
        return this;
    }

    public HashCodeBuilder appendLong(final long value)
    {
        // Folds 64 bits into 32 by XORing the value with itself shifted right 32 bits and keeping
        // the low half. For example, 1L << 32 contributes 1.
        total = total * multiplier + (int) (value ^ value >> 32);
        return this;
    }

    public HashCodeBuilder appendLongs(final long[] array)
    {
        if (array == null)
        {
            total *= multiplier;
        }
        else
        {
            for (final long element : array)
            {
                appendLong(element);
            }
        }
        return this;
    }

    public HashCodeBuilder appendObjects(final Object[] array)
    {
        if (array == null)
        {
            this.total *= multiplier;
        }
        else
        {
            for (final Object element : array)
            {
                // Each element goes through append, so nested arrays are expanded recursively and
                // null elements only multiply.
                append(element);
            }
        }
        return this;
    }

    public HashCodeBuilder appendShort(final short value)
    {
        total = total * multiplier + value;
        return this;
    }

    public HashCodeBuilder appendShorts(final short[] array)
    {
        if (array == null)
        {
            total *= multiplier;
        }
        else
        {
            for (final short element : array)
            {
                appendShort(element);
            }
        }
        return this;
    }

    public HashCodeBuilder append(final Object object)
    {
        if (object == null)
        {
            this.total *= multiplier;
        }
        else if (object.getClass().isArray())
        {
            // appendArrayElements is reached only for arrays, so its final Object[] cast applies
            // only to reference-typed arrays.
            appendArrayElements(object);
        }
        else
        {
            this.total = this.total * multiplier + object.hashCode();
        }
        return this;
    }

    @Override
    public Integer build()
    {
        // Boxes the current total; later appends change what the next call returns.
        return Integer.valueOf(toHashCode());
    }

    public int toHashCode()
    {
        return total;
    }

    @Override
    public int hashCode()
    {
        // Returns the current total, so the builder's own hash changes as values are appended.
        return toHashCode();
    }
}
