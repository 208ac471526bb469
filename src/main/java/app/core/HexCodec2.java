/*
 * Converts between bytes and hexadecimal text, two characters per byte with the high nibble first.
 * Static methods do the work: every encode path ends in encodeHexWith with a lowercase or
 * uppercase digit table, and every decode path ends in decodeHex, which checks the length and each
 * digit. Instance methods add a Charset, used to turn strings and byte arrays of hex text into
 * characters and back. They also dispatch Object arguments to the static methods by runtime type.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class HexCodec2 implements ByteTransform2, CodecDecoder {
    /**
     * Set once in the static block below. Each code point of the literal goes through its
     * CharDecoder after subtracting the key plus its position and adding the offset.
     */
    public static final String LABEL;

    static {
        short key = (short) (KeyProvider.nextInt() ^ 0x20e6);
        short offset = (short) (KeyProvider.nextInt() ^ 0x3ca2);
        int[] chars = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int n = 0;
        while (it.hasNext()) {
            int cp = it.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(cp);
            chars[n] = dec.transform(dec.shiftFor(cp) - (key + n) + offset);
            n++;
        }
        LABEL = new String(chars, 0, n);
    }

    public static final Charset DEFAULT_CHARSET = CharsetHolder.DEFAULT;

    /**
     * Indexed by nibble value 0 to 15; the two tables differ only in the letters for 10 to 15.
     */
    private static final char[] LOWER_HEX = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] UPPER_HEX = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Used only when hex text must be converted to or from bytes; the static methods work on chars
     * and ignore it.
     */
    private final Charset charset;

    public HexCodec2() {
        this.charset = DEFAULT_CHARSET;
    }

    /**
     * Charset.forName throws for an unknown or illegal name, so no instance is created with a bad
     * charset.
     */
    public HexCodec2(String charsetName) {
        this(Charset.forName(charsetName));
    }

    public HexCodec2(Charset charset) {
        this.charset = charset;
    }

    public static char[] encodeHex(byte[] data) {
        return encodeHexCase(data, true);
    }

    public static char[] encodeHexChars(ByteBuffer byteBuffer) {
        return encodeHexBuffer(byteBuffer, true);
    }

    public static char[] encodeHexBuffer(ByteBuffer byteBuffer, boolean toLowerCase) {
        return encodeBufferWith(byteBuffer, toLowerCase ? LOWER_HEX : UPPER_HEX);
    }

    /**
     * Encodes the whole backing array of the buffer and ignores its position and limit. A buffer
     * without an accessible array, such as a read-only or direct one, throws from array().
     */
    public static char[] encodeBufferWith(ByteBuffer byteBuffer, char[] toDigits) {
        return encodeHexWith(byteBuffer.array(), toDigits);
    }

    public static char[] encodeHexCase(byte[] data, boolean toLowerCase) {
        return encodeHexWith(data, toLowerCase ? LOWER_HEX : UPPER_HEX);
    }

    /**
     * Character.digit with radix 16 accepts both cases, so "aF" and "Af" both decode to 175. The
     * index is used only in the error text, to point at the bad character.
     */
    public static int toDigit(char ch, int index) throws CodecException3 {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new CodecException3(StringDecoder.decodeSimple("", (short) (KeySourceD.getSeed() ^ 0xffffca13)) + ch + StringDecoder.decodeKeyed("", (short) (KeySourceD.getSeed() ^ 0xffffd6ac), (short) (KeySourceD.getSeed() ^ 0xfffffaee)) + index);
        }
        return digit;
    }

    public static String encodeHexString(ByteBuffer byteBuffer) {
        return new String(encodeHexChars(byteBuffer));
    }

    public static String encodeHexString(ByteBuffer byteBuffer, boolean toLowerCase) {
        return new String(encodeHexBuffer(byteBuffer, toLowerCase));
    }

    public static byte[] decodeHexString(String hexString) throws CodecException3 {
        return decodeHex(hexString.toCharArray());
    }

    public static String encodeHexToString(byte[] data) {
        return new String(encodeHex(data));
    }

    public static char[] encodeHexWith(byte[] data, char[] toDigits) {
        int len = data.length;
        // The output is exactly twice the input length, and an empty array gives an empty result.
        char[] result = new char[len << 1];
        int i = 0;

        for (int j = 0; i < len; ++i) {
            // Masking with 0xff turns the signed byte into a value from 0 to 255 before it is
            // split. Example: byte -81 becomes 175, whose high nibble 10 maps to 'a' and low
            // nibble 15 to 'f', giving "af".
            int byteVal = data[i] & 0xff;
            result[j++] = toDigits[(0xf0 & byteVal) >>> 4];
            result[j++] = toDigits[0xf & byteVal];
        }

        return result;
    }

    public static String encodeHexToStringCase(byte[] data, boolean toLowerCase) {
        return new String(encodeHexCase(data, toLowerCase));
    }

    public static byte[] decodeHex(char[] hexChars) throws CodecException3 {
        int length = hexChars.length;

        // An odd length is rejected before any digit is read, since the last character would have
        // no partner.
        if ((length & 1) != 0) {
            short key = (short) (KeyProvider.nextInt() ^ 0x64ac);
            short offset = (short) (KeyProvider.nextInt() ^ 0x3206);
            int[] chars = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext()) {
                int cp = it.nextCodePoint();
                CharDecoder dec = CharDecoder.forCodePoint(cp);
                chars[n] = dec.transform(key + n + dec.shiftFor(cp) + offset);
                n++;
            }
            throw new CodecException3(new String(chars, 0, n));
        }

        byte[] out = new byte[length >> 1];
        int i = 0;

        // Each pass consumes two characters: j is advanced once inside the body and once by the
        // loop. Example: "1F" gives 1 << 4 | 15 = 31.
        for (int j = 0; j < length; ++j) {
            int f = toDigit(hexChars[j], j) << 4;
            f |= toDigit(hexChars[++j], j);
            out[i++] = (byte) (f & 0xff);
        }

        return out;
    }

    public byte[] encodeToBytes(ByteBuffer byteBuffer) {
        return encodeHexString(byteBuffer).getBytes(getCharset());
    }

    @Override
    public byte[] transform(byte[] bytes) throws CodecException3 {
        // The bytes are read as hex text in this codec's charset and then decoded to raw bytes.
        return decodeHex((new String(bytes, getCharset())).toCharArray());
    }

    @Override
    public Object encode(Object obj) throws CheckedException {
        byte[] bytes;
        // A null argument passes the byte[] cast and then fails with NullPointerException in
        // encodeHex.
        if (obj instanceof String) {
            bytes = ((String) obj).getBytes(getCharset());
        } else if (obj instanceof ByteBuffer) {
            bytes = ((ByteBuffer) obj).array();
        } else {
            try {
                bytes = (byte[]) obj;
            } catch (ClassCastException e) {
                // Any other type is wrapped in CheckedException, which keeps the cast failure as
                // its cause.
                throw new CheckedException(e.getMessage(), e);
            }
        }

        // The result is always lowercase and comes back as a char[] rather than a String.
        return encodeHex(bytes);
    }

    public byte[] decodeBuffer(ByteBuffer byteBuffer) throws CodecException3 {
        return decodeHex((new String(byteBuffer.array(), getCharset())).toCharArray());
    }

    public Charset getCharset() {
        return charset;
    }

    public String getCharsetName() {
        return charset.name();
    }

    @Override
    public Object decode(Object obj) throws CodecException3 {
        if (obj instanceof String) {
            return decode(((String) obj).toCharArray());
        } else if (obj instanceof byte[]) {
            return transform((byte[]) obj);
        } else if (obj instanceof ByteBuffer) {
            return decodeBuffer((ByteBuffer) obj);
        } else {
            try {
                return decodeHex((char[]) obj);
            } catch (ClassCastException e) {
                throw new CodecException3(e.getMessage(), e);
            }
        }
    }

    @Override
    public byte[] encode(byte[] bytes) {
        // Returns the lowercase hex text as bytes in the charset, the inverse of transform.
        return encodeHexToString(bytes).getBytes(getCharset());
    }

    @Override
    public String toString() {
        // The result is the default Object text followed by the infix, the charset and the suffix,
        // each built from its literal in the same way as LABEL.
        StringBuilder builder = new StringBuilder().append(super.toString());

        short infixKey = (short) (SeedKeys.nextInt() ^ 0x3a8f);
        int[] infixChars = new int["".length()];
        CodePointIterator infixIt = new CodePointIterator("");
        int infixLen = 0;
        while (infixIt.hasNext()) {
            int cp = infixIt.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(cp);
            infixChars[infixLen] = dec.transform(dec.shiftFor(cp) - (infixKey + infixKey + infixKey + infixLen));
            infixLen++;
        }
        builder.append(new String(infixChars, 0, infixLen)).append(charset);

        short suffixKey = (short) (KeySourceD.getSeed() ^ 0xffffdcea);
        int[] suffixChars = new int["".length()];
        CodePointIterator suffixIt = new CodePointIterator("");
        int suffixLen = 0;
        while (suffixIt.hasNext()) {
            int cp = suffixIt.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(cp);
            suffixChars[suffixLen] = dec.transform(suffixKey + suffixKey + suffixLen + dec.shiftFor(cp));
            suffixLen++;
        }
        return builder.append(new String(suffixChars, 0, suffixLen)).toString();
    }
}
