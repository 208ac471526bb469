/*
 * Holds eleven string constants, each set once in the static initializer from a source string and
 * one or two keys. Each key is a provider value XORed with a constant and cast to short, so only
 * its low 16 bits are kept. Inline blocks map every code point from a CodePointReader through the
 * CharCodec chosen for it, shift it by the keys plus its position, and collect the results in an
 * int array. The other constants are built by StringDecoder methods.
 */
package app.core;

public class StringConstants3 {

    /**
     * Each field is final and is assigned exactly once in the static block, so the compiler
     * rejects the class if any block leaves one unassigned.
     */
    public static final String seedText;
    public static final String pairText;
    public static final String sourcePairText;
    public static final String sourceText;
    public static final String sourceOffsetText;
    public static final String decodedText;
    public static final String keyedText;
    public static final String offsetText;
    public static final String keyPairText;
    public static final String tripleSeedText;
    public static final String maskedText;

    static {
        {
            // Each converted code point is reduced by twice the key plus its position, so the
            // shift grows by one per character: with key 5 at position 2 it is 12.
            short key = (short) (SeedKeys.value() ^ 0X3ef1);
            // The array is sized by the source's char length, which is never less than its code
            // point count, so count stays in range and new String reads only the filled slots.
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[count] = codec.fromCode(codec.toCode(codePoint) - (key + key + count));
                count++;
            }
            seedText = new String(codes, 0, count);
        }
        // Both keys come from KeyProviderD, and StringDecoder.decodePair defines how they are
        // applied.
        pairText = StringDecoder.decodePair("", (short) (KeyProviderD.value() ^ 0Xffffa9ee), (short) (KeyProviderD.value() ^ 0Xffffff03));
        {
            // Adds both keys plus the position to each converted code point: for keys 3 and 4 at
            // position 1 the shift is 8.
            short first = (short) (KeySourceD.value() ^ 0Xffff875c);
            short second = (short) (KeySourceD.value() ^ 0Xffffe4b9);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[count] = codec.fromCode(first + count + codec.toCode(codePoint) + second);
                count++;
            }
            sourcePairText = new String(codes, 0, count);
        }
        {
            // Single-key form that adds the key plus the position: with key 7 at position 0 the
            // shift is 7.
            short key = (short) (KeySourceD.value() ^ 0Xffffec29);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[count] = codec.fromCode(key + count + codec.toCode(codePoint));
                count++;
            }
            sourceText = new String(codes, 0, count);
        }
        {
            // Subtracts the first key plus the position, then the second key: for keys 3 and 4 at
            // position 2 the shift is minus 9.
            short first = (short) (KeySourceD.value() ^ 0Xfffff3bf);
            short second = (short) (KeySourceD.value() ^ 0Xffffbdb8);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[count] = codec.fromCode(codec.toCode(codePoint) - (first + count) - second);
                count++;
            }
            sourceOffsetText = new String(codes, 0, count);
        }
        // These four constants use StringDecoder methods, with keys from KeyProvider.nextInt or
        // KeyProviderD.value XORed with fixed constants.
        decodedText = StringDecoder.Text("", (short) (KeyProvider.nextInt() ^ 26507));
        keyedText = StringDecoder.decodeKeyed("", (short) (KeyProvider.nextInt() ^ 7635));
        offsetText = StringDecoder.decodeOffset("", (short) (KeyProviderD.value() ^ 0Xffffae47));
        keyPairText = StringDecoder.decodeKeyPair("", (short) (KeyProvider.nextInt() ^ 30896), (short) (KeyProvider.nextInt() ^ 20263));
        {
            // Adds three times the key plus the position: with key 2 at position 0 the shift is 6.
            short key = (short) (SeedKeys.value() ^ 0X779);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[count] = codec.fromCode(key + key + key + count + codec.toCode(codePoint));
                count++;
            }
            tripleSeedText = new String(codes, 0, count);
        }
        maskedText = StringDecoder.decodeMasked("", (short) (KeyProviderD.value() ^ 0Xffff8f52));
    }

    /**
     * The private constructor stops instances being made from outside the class, which only holds
     * constants.
     */
    private StringConstants3() {}

}
