/*
 * Supplies shared character codes, the platform line separator, two charsets and a whitespace
 * test, plus twenty-six String constants built once while the class initializes. The static block
 * fills each string either inline, by walking the code points of a source text and shifting each
 * codec value by an amount built from a key and the code point's index, or by handing the text and
 * keys to a StringDecoder method. Each key is a KeyProvider value XORed with a literal and cut to
 * short, so the strings depend on those providers being ready when this class loads.
 */
package app.core;

import java.nio.charset.Charset;

public final class TextConstants {
    /**
     * LF, CR, TAB and SPACE are the ASCII code points for line feed, carriage return, tab and
     * space, kept as int so they compare directly with a char.
     */
    public static final int LF = 10;

    /**
     * Taken from the running JVM, so it differs between platforms, for example "\n" or "\r\n".
     */
    public static final String LINE_SEPARATOR = System.lineSeparator();

    public static final int CR = 13;

    public static final int TAB = 9;

    public static final int SPACE = 32;

    @Deprecated
    public static final String stringConstant01;
    @Deprecated
    public static final String stringConstant02;
    @Deprecated
    public static final String stringConstant03;
    public static final String stringConstant04;
    public static final String stringConstant05;
    public static final String stringConstant06;
    public static final String stringConstant07;
    @Deprecated
    public static final String stringConstant08;
    @Deprecated
    public static final String stringConstant09;

    @Deprecated
    public static final String stringConstant10;
    public static final String stringConstant11;
    public static final String stringConstant12;

    public static final String stringConstant13;
    @Deprecated
    public static final String stringConstant14;

    @Deprecated
    public static final String stringConstant15;
    @Deprecated
    public static final String stringConstant16;

    public static final String stringConstant17;
    public static final String stringConstant18;

    public static final String stringConstant19;
    public static final String stringConstant20;

    public static final String stringConstant21;
    public static final String stringConstant22;

    public static final String stringConstant23;
    public static final String stringConstant24;

    @Deprecated
    public static final String stringConstant25;
    @Deprecated
    public static final String stringConstant26;

    // each string constant is unscrambled here at class load, in declaration order
    static {
        {
            // The cast keeps only the low 16 bits of the XOR, so a key may be negative; the sums
            // below are computed in int, so adding the key three times cannot wrap at 16 bits.
            short key = (short) (KeyProvider3.mask() ^ 0x4A0C);
            // The array is sized by the text's char count, which is never smaller than its code
            // point count, so every code point gets a slot.
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                // Each code point gets its own codec, and the shift is applied to toValue's result
                // before fromValue turns it back into a code point.
                CharCodec codec = CharCodec.of(codePoint);
                // The rise is three times the key plus the index: with key 2, the code point at
                // index 4 rises by 2 + 2 + 2 + 4 = 10.
                codes[length] = codec.fromValue(key + key + key + length + codec.toValue(codePoint));
                length++;
            }
            // Only the first length entries reach the string, so unused slots at the end of the
            // array are dropped.
            stringConstant01 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider2.seed() ^ 0xFFFF93BB);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // This block subtracts twice the key plus the index, so with key 5 the code point
                // at index 1 drops by 11.
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + key + length));
                length++;
            }
            stringConstant02 = new String(codes, 0, length);
        }
        // Built by StringDecoder.decodeA from the text and two keys taken from KeyProvider.code(),
        // the same call shape SourceHelper uses for its onNext message.
        stringConstant03 = StringDecoder.decodeA("", (short) (KeyProvider.code() ^ 0x6CA6), (short) (KeyProvider.code() ^ 0x340B));
        {
            short key = (short) (KeyProvider4.salt() ^ 0xFFFFD77D);
            short shift = (short) (KeyProvider4.salt() ^ 0xFFFFFC32);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Key, shift and index are all added: with key 7 and shift 3, index 2 rises by 12.
                codes[length] = codec.fromValue(key + length + codec.toValue(codePoint) + shift);
                length++;
            }
            stringConstant04 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider3.mask() ^ 0x0195);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Adds the key plus the index, so index 0 rises by exactly the key and each later
                // index by one more.
                codes[length] = codec.fromValue(key + length + codec.toValue(codePoint));
                length++;
            }
            stringConstant05 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider4.salt() ^ 0xFFFFFBF6);
            short shift = (short) (KeyProvider4.salt() ^ 0xFFFF83A2);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Subtracts the key plus the index, then the shift: with key 4 and shift 1, index
                // 3 drops by 8.
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + length) - shift);
                length++;
            }
            stringConstant06 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider4.salt() ^ 0xFFFFCEF3);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Subtracts three times the key plus the index, mirroring the block for
                // stringConstant01 but in the opposite direction.
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + key + key + length));
                length++;
            }
            stringConstant07 = new String(codes, 0, length);
        }
        // StringDecoder.unscramble takes a single key, derived here from KeyProvider4.salt().
        stringConstant08 = StringDecoder.unscramble("", (short) (KeyProvider4.salt() ^ 0xFFFF9AF0));
        {
            short key = (short) (KeyProvider2.seed() ^ 0xFFFFFB61);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Subtracts the key plus the index: with key 6, index 2 drops by 8.
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + length));
                length++;
            }
            stringConstant09 = new String(codes, 0, length);
        }
        // Each literal belongs with the provider it is XORed with; changing either gives a
        // different key and so a different string.
        stringConstant10 = StringDecoder.decodeC("", (short) (KeyProvider.code() ^ 0x773C), (short) (KeyProvider.code() ^ 0x78AC));
        // decodeD and decodeE each take one key, while decodeA and decodeC take two.
        stringConstant11 = StringDecoder.decodeD("", (short) (KeyProvider4.salt() ^ 0xFFFFF77B));
        stringConstant12 = StringDecoder.decodeE("", (short) (KeyProvider3.mask() ^ 0x142B));
        stringConstant13 = StringDecoder.decodeA("", (short) (KeyProvider2.seed() ^ 0xFFFFBA75), (short) (KeyProvider2.seed() ^ 0xFFFF9B3D));
        {
            short key = (short) (KeyProvider2.seed() ^ 0xFFFFEA16);
            short shift = (short) (KeyProvider2.seed() ^ 0xFFFFB2E0);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Adds key, index and shift, the same formula as the stringConstant04 block but
                // with keys from KeyProvider2.seed().
                codes[length] = codec.fromValue(key + length + codec.toValue(codePoint) + shift);
                length++;
            }
            stringConstant14 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider4.salt() ^ 0xFFFFBE87);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Adds the key plus the index, with the key taken from KeyProvider4.salt().
                codes[length] = codec.fromValue(key + length + codec.toValue(codePoint));
                length++;
            }
            stringConstant15 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider2.seed() ^ 0xFFFF83AB);
            short shift = (short) (KeyProvider2.seed() ^ 0xFFFFD8F8);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Subtracts the key plus the index, then the shift, as in the stringConstant06
                // block.
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + length) - shift);
                length++;
            }
            stringConstant16 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider3.mask() ^ 0x6D9A);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Subtracts three times the key plus the index: with key 1, index 5 drops by 8.
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + key + key + length));
                length++;
            }
            stringConstant17 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider2.seed() ^ 0xFFFFC08F);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Adds twice the key plus the index: with key 3, index 2 rises by 8.
                codes[length] = codec.fromValue(key + key + length + codec.toValue(codePoint));
                length++;
            }
            stringConstant18 = new String(codes, 0, length);
        }
        // StringDecoder.unmask takes one key, here derived from KeyProvider3.mask().
        stringConstant19 = StringDecoder.unmask("", (short) (KeyProvider3.mask() ^ 0x2758));
        {
            short key = (short) (KeyProvider.code() ^ 0x50F2);
            short shift = (short) (KeyProvider.code() ^ 0x6A5B);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Adds the key and the index but subtracts the shift: with key 4 and shift 6,
                // index 1 changes by -1.
                codes[length] = codec.fromValue(key + length + codec.toValue(codePoint) - shift);
                length++;
            }
            stringConstant20 = new String(codes, 0, length);
        }
        // decodeD and decodeE are used again, this time with keys from KeyProvider3 and
        // KeyProvider4.
        stringConstant21 = StringDecoder.decodeD("", (short) (KeyProvider3.mask() ^ 0x63E3));
        stringConstant22 = StringDecoder.decodeE("", (short) (KeyProvider4.salt() ^ 0xFFFFA8B8));
        {
            short key = (short) (KeyProvider3.mask() ^ 0x7547);
            short shift = (short) (KeyProvider3.mask() ^ 0x4D9D);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Subtracts the key plus the index but adds the shift back: with key 5 and shift
                // 2, index 1 drops by 4.
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + length) + shift);
                length++;
            }
            stringConstant23 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider2.seed() ^ 0xFFFFCC11);
            short shift = (short) (KeyProvider2.seed() ^ 0xFFFFD36A);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Adds key, index and shift, as in the stringConstant14 block, with different
                // literals.
                codes[length] = codec.fromValue(key + length + codec.toValue(codePoint) + shift);
                length++;
            }
            stringConstant24 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider2.seed() ^ 0xFFFFFA09);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Adds the key plus the index, with the key from KeyProvider2.seed().
                codes[length] = codec.fromValue(key + length + codec.toValue(codePoint));
                length++;
            }
            stringConstant25 = new String(codes, 0, length);
        }
        {
            short key = (short) (KeyProvider2.seed() ^ 0xFFFFB4AB);
            short shift = (short) (KeyProvider2.seed() ^ 0xFFFFC60A);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Subtracts the key plus the index, then the shift; this is the last of the
                // twenty-six assignments.
                codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + length) - shift);
                length++;
            }
            stringConstant26 = new String(codes, 0, length);
        }
    }

    /**
     * Static initializers run in textual order, so these two fields are set after the static block
     * above has finished.
     */
    public static final Charset charsetPrimary = CharsetHolder.primary;

    public static final Charset charsetSecondary = CharsetHolder.secondary;

    private TextConstants() {

    }

    /**
     * Returns true for exactly four characters: space, tab, carriage return and line feed; form
     * feed or a non-breaking space return false.
     */
    public static boolean isWhitespace(char i) {
        return i == SPACE || i == TAB || i == CR || i == LF;
    }
}
