/*
 * Static helpers that draw numbers and bytes from one shared java.util.Random. Each ranged method
 * passes bound2 >= bound1 and bound1 >= 0 to Logger4.check, returns bound1 when the bounds are
 * equal, and otherwise scales a uniform draw into the range. The Any variants use 0 up to the
 * type's maximum.
 */
package app.core;

import java.util.Random;

public class RandomUtils {
    /**
     * Shared by every method, so calls from all callers advance a single sequence.
     */
    private static final Random random = new Random();

    public static long randomLong(long bound1, long bound2) {
        short key = (short) (KeyProvider.nextInt() ^ 0x1d43);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes[length] = mapper.fromCode(key + key + length + mapper.toCode(codePoint));
            length++;
        }
        Logger4.check(bound2 >= bound1, new String(codes, 0, length));
        Logger4.check(bound1 >= 0, StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x7076)));
        if (bound1 == bound2) return bound1;
        // The result comes from randomDouble and is cast, which truncates toward zero. Longs above
        // 2^53 cannot all be held by a double, so low bits are lost for large bounds.
        return (long)randomDouble(bound1, bound2);
    }

    public static float randomFloatAny() {
        return randomFloat(0,Float.MAX_VALUE);
    }

    public static double randomDoubleAny() {
        return randomDouble(0,Double.MAX_VALUE);
    }

    public static long randomLongAny() {
        return randomLong(0,Long.MAX_VALUE);
    }

    public static int randomIntAny() {
        return randomInt(0, Integer.MAX_VALUE);
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    /**
     * The result lies in [bound1, bound2). For bounds 5 and 8, nextInt(3) gives 0 to 2 and the
     * result is 5 to 7. When bound1 is not negative, bound2 - bound1 cannot overflow int.
     */
    public static int randomInt(int bound1, int bound2) {
        short key = (short) (KeyProvider.nextInt() ^ 0xf60);
        short offset = (short) (KeyProvider.nextInt() ^ 0x1e7a);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes[length] = mapper.fromCode(mapper.toCode(codePoint) - (key + length) - offset);
            length++;
        }
        Logger4.check(bound2 >= bound1, new String(codes, 0, length));
        short minKey = (short) (KeySourceD.nextSeed() ^ 0xffffcc01);
        int[] minCodes = new int["".length()];
        CodePointReader minReader = new CodePointReader("");
        int minLength = 0;
        while (minReader.hasNext()) {
            int codePoint = minReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            minCodes[minLength] = mapper.fromCode(mapper.toCode(codePoint) - (minKey + minKey + minKey + minLength));
            minLength++;
        }
        Logger4.check(bound1 >= 0, new String(minCodes, 0, minLength));
        // Equal bounds must return early, because nextInt(0) throws IllegalArgumentException.
        if (bound1 == bound2) return bound1;
        return bound1 + random.nextInt(bound2 - bound1);
    }

    public static double randomDouble(double bound1, double bound2) {
        short key = (short) (KeyProviderD.seedLong() ^ 0xffffb95e);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes[length] = mapper.fromCode(mapper.toCode(codePoint) - (key + key + length));
            length++;
        }
        Logger4.check(bound2 >= bound1, new String(codes, 0, length));
        Logger4.check(bound1 >= 0, StringDecoder.unscramble("", (short) (KeySourceD.nextSeed() ^ 0xffffc803), (short) (KeySourceD.nextSeed() ^ 0xffff8bbf)));
        if (bound1 == bound2) return bound1;
        // nextDouble lies in [0, 1). For bounds 2 and 6 and a draw of 0.25, the result is 2 + 4 *
        // 0.25 = 3.0.
        return bound1 + (bound2 - bound1) * random.nextDouble();
    }

    public static float randomFloat(float bound1, float bound2) {
        Logger4.check(bound2 >= bound1, StringDecoder.unmask("", (short) (SeedKeys.seedInt() ^ 0xd95), (short) (SeedKeys.seedInt() ^ 0x16da)));
        Logger4.check(bound1 >= 0, StringDecoder.reveal("", (short) (KeyProviderD.seedLong() ^ 0xffff811c)));
        if (bound1 == bound2) return bound1;
        // The same scaling as randomDouble, but with float precision.
        return bound1 + (bound2 - bound1) * random.nextFloat();
    }

    /**
     * A count of 0 gives an empty array. new byte[count] throws NegativeArraySizeException for a
     * negative count.
     */
    public static byte[] randomBytes(int count) {
        Logger4.check(count >= 0, StringDecoder.restore("", (short) (KeyProvider.nextInt() ^ 0x278f)));

        byte[] bytes = new byte[count];
        random.nextBytes(bytes);

        return bytes;
    }
}
