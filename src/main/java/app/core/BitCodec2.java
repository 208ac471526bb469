/*
 * Converts between raw bytes and text made of '0' and '1' digits, in both directions. The static
 * packBits methods turn digit arrays into bytes, and unpackBits and toBitChars expand bytes into
 * digits. Each output byte covers a window of digits, and the first byte is taken from the end of
 * the digit sequence. The interface methods only route to these helpers: transform and decode
 * pack, and the two encode overloads unpack. Null or empty input gives an empty array rather than
 * an error.
 */
package app.core;

public class BitCodec2 implements ByteTransform2, CodecDecoder {
    private static final int BIT_1 = 1;
    private static final int BIT_2 = 2;
    private static final int BIT_4 = 4;
    private static final int BIT_8 = 8;
    private static final int BIT_16 = 16;
    private static final int BIT_32 = 32;
    private static final int BIT_64 = 64;
    private static final int BIT_128 = 128;

    private static final char[] EMPTY_CHARS = new char[0];
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Every pack and unpack loop takes its inner bound from this table's length and its masks from
     * its entries, so the table alone decides which digit positions inside a byte are visited.
     */
    private static final int[] BIT_MASKS = new int[]{
    };

    private static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    // Packs ASCII '0'/'1' digits, eight per byte, reading from the end of the input.
    public static byte[] packBits(byte[] bytes) {
        if (isEmpty(bytes)) {
            return EMPTY_BYTES;
        }
        // The result has length/8 bytes, rounded down: 16 digits give 2 bytes, and 10 digits give
        // 1 byte whose window never reaches the two leading digits.
        byte[] result = new byte[bytes.length >> 3];
        // Windows are anchored at the last digit and bitIndex drops by 8 per byte, so with 16
        // digits the first byte reads back from index 15 and the second from index 7.
        int bitIndex = bytes.length - 1;
        for (int byte_index = 0; byte_index < result.length; byte_index++) {
            for (int bit = 0; bit < BIT_MASKS.length; bit++) {
                byte b = bytes[bitIndex - bit];
                // Any character other than '1', including stray text, leaves the bit clear, so
                // malformed input is not rejected.
                boolean c = b == '1';
                if (!c) {
                    continue;
                }
                result[byte_index] |= BIT_MASKS[bit];
            }
            bitIndex -= BIT_8;
        }
        return result;
    }

    /**
     * Same algorithm as the byte[] overload; String input reaches it through toCharArray.
     */
    public static byte[] packBits(char[] chars) {
        if (chars == null || chars.length == 0) {
            return EMPTY_BYTES;
        }
        byte[] result = new byte[chars.length >> 3];
        int bitIndex = chars.length - 1;
        for (int byte_index = 0; byte_index < result.length; byte_index++) {
            for (int bit = 0; bit < BIT_MASKS.length; bit++) {
                char b = chars[bitIndex - bit];
                boolean c = b == '1';
                if (!c) {
                    continue;
                }
                result[byte_index] |= BIT_MASKS[bit];
            }
            bitIndex -= BIT_8;
        }
        return result;
    }

    public static byte[] unpackBits(byte[] bytes) {
        if (isEmpty(bytes)) {
            return EMPTY_BYTES;
        }
        // There are eight digits per input byte, and the shift overflows int for inputs of 2^28
        // bytes or more.
        byte[] result = new byte[bytes.length << 3];
        // The first input byte fills the last window and each later byte fills the window eight
        // places earlier, which mirrors how packBits reads.
        int bitIndex = result.length - 1;
        for (int byte_index = 0; byte_index < bytes.length; byte_index++) {
            for (int bit = 0; bit < BIT_MASKS.length; bit++) {
                // A clear bit writes the ASCII digit '0' and a set bit writes '1', so the output
                // is printable text held in bytes.
                boolean c = (bytes[byte_index] & BIT_MASKS[bit]) == 0;
                if (c) {
                    result[bitIndex - bit] = '0';
                } else {
                    result[bitIndex - bit] = '1';
                }
            }
            bitIndex -= BIT_8;
        }
        return result;
    }

    public static String bytesToBitString(byte[] bytes) {
        return new String(toBitChars(bytes));
    }

    public static char[] toBitChars(byte[] bytes) {
        if (isEmpty(bytes)) {
            return EMPTY_CHARS;
        }
        char[] result = new char[bytes.length << 3];
        int bitIndex = result.length - 1;
        for (int byte_index = 0; byte_index < bytes.length; byte_index++) {
            for (int bit = 0; bit < BIT_MASKS.length; bit++) {
                boolean c = (bytes[byte_index] & BIT_MASKS[bit]) == 0;
                if (c) {
                    result[bitIndex - bit] = '0';
                } else {
                    result[bitIndex - bit] = '1';
                }
            }
            bitIndex -= BIT_8;
        }
        return result;
    }

    @Override
    public byte[] transform(byte[] bytes) {
        return packBits(bytes);
    }

    /**
     * A null string gives an empty array.
     */
    public byte[] fromBitString(String bitString) {
        if (bitString == null) {
            return EMPTY_BYTES;
        }
        return packBits(bitString.toCharArray());
    }

    @Override
    public Object encode(Object object) throws CheckedException {
        // A byte array yields digit characters here, while encode(byte[]) yields digit bytes.
        if (object instanceof byte[]) {
            return toBitChars((byte[]) object);
        }
        // Every other type fails, with an exception message built by the loop below from its
        // source string's code points, two derived keys and each position.
        short key1 = (short) (SeedKeys.value() ^ 2720);
        short key2 = (short) (SeedKeys.value() ^ 21217);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            iArr[i] = decoder.encode((decoder.decode(codePoint) - (key1 + i)) - key2);
            i++;
        }
        throw new CheckedException(new String(iArr, 0, i));
    }

    @Override
    public Object decode(Object obj) throws CodecException3 {
        // Null decodes to an empty array instead of throwing.
        if (obj == null) {
            return EMPTY_BYTES;
        }
        if (obj instanceof byte[]) {
            return packBits((byte[]) obj);
        }
        if (obj instanceof char[]) {
            return packBits((char[]) obj);
        }
        if (obj instanceof String) {
            return packBits(((String) obj).toCharArray());
        }
        // Types other than byte[], char[] and String are rejected with CodecException3.
        throw new CodecException3(StringDecoder.decodeMasked("", (short) (KeySourceD.value() ^ 0xffffac2b)));
    }

    @Override
    public byte[] encode(byte[] bytes) {
        return unpackBits(bytes);
    }
}
