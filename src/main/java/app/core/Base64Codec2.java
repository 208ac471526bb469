/*
 * Encodes bytes to Base64 text through one shared encoder that differs only in the 64-entry table
 * passed by the standard or URL-safe entry point. Decoding accepts characters of both alphabets in
 * the same input. It skips whitespace and returns null on any other unknown character or on a
 * leftover single character that cannot form a byte.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public final class Base64Codec2 {
    /**
     * Indexed by a 6-bit value, so each table must hold exactly 64 entries.
     */
    private static final byte[] STANDARD_ALPHABET = new byte[]{(byte) 65, (byte) 66, (byte) 67, (byte) 68, (byte) 69, (byte) 70, (byte) 71, (byte) 72, (byte) 73, (byte) 74, (byte) 75, (byte) 76, (byte) 77, (byte) 78, (byte) 79, (byte) 80, (byte) 81, (byte) 82, (byte) 83, (byte) 84, (byte) 85, (byte) 86, (byte) 87, (byte) 88, (byte) 89, (byte) 90, (byte) 97, (byte) 98, (byte) 99, (byte) 100, (byte) 101, (byte) 102, (byte) 103, (byte) 104, (byte) 105, (byte) 106, (byte) 107, (byte) 108, (byte) 109, (byte) 110, (byte) 111, (byte) 112, (byte) 113, (byte) 114, (byte) 115, (byte) 116, (byte) 117, (byte) 118, (byte) 119, (byte) 120, (byte) 121, (byte) 122, (byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 43, (byte) 47};
    private static final byte[] URL_SAFE_ALPHABET = new byte[]{(byte) 65, (byte) 66, (byte) 67, (byte) 68, (byte) 69, (byte) 70, (byte) 71, (byte) 72, (byte) 73, (byte) 74, (byte) 75, (byte) 76, (byte) 77, (byte) 78, (byte) 79, (byte) 80, (byte) 81, (byte) 82, (byte) 83, (byte) 84, (byte) 85, (byte) 86, (byte) 87, (byte) 88, (byte) 89, (byte) 90, (byte) 97, (byte) 98, (byte) 99, (byte) 100, (byte) 101, (byte) 102, (byte) 103, (byte) 104, (byte) 105, (byte) 106, (byte) 107, (byte) 108, (byte) 109, (byte) 110, (byte) 111, (byte) 112, (byte) 113, (byte) 114, (byte) 115, (byte) 116, (byte) 117, (byte) 118, (byte) 119, (byte) 120, (byte) 121, (byte) 122, (byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 45, (byte) 95};

    private Base64Codec2() {
    }

    public static String encodeUrlSafe(byte[] input) {
        return encode(input, URL_SAFE_ALPHABET);
    }

    private static String encode(byte[] input, byte[] alphabet) {
        // (n+2)*4/3 is never smaller than the 4 characters written per started group; for example,
        // n=4 allocates 8, exactly two groups.
        byte[] output = new byte[(((input.length + 2) * 4) / 3)];
        int i = 0;
        int outputLength = 0;
        // Largest multiple of 3 not above the length; for 7 input bytes it is 6, leaving one byte
        // for the padded tail.
        int endIndex = input.length - (input.length % 3);
        while (i < endIndex) {
            // Each 3-byte group splits into four 6-bit indices; masking with 255 stops negative
            // bytes from sign-extending into the index.
            output[outputLength++] = alphabet[(input[i] & 255) >> 2];
            output[outputLength++] = alphabet[((input[i] & 3) << 4) | ((input[i + 1] & 255) >> 4)];
            output[outputLength++] = alphabet[((input[i + 1] & 15) << 2) | ((input[i + 2] & 255) >> 6)];
            output[outputLength++] = alphabet[input[i + 2] & 63];
            i += 3;
        }
        // One leftover byte yields two characters plus two padding bytes; two leftover bytes yield
        // three characters plus one.
        switch (input.length % 3) {
            case 1:
                output[outputLength++] = alphabet[(input[endIndex] & 255) >> 2];
                output[outputLength++] = alphabet[(input[endIndex] & 3) << 4];
                output[outputLength++] = 61;
                output[outputLength++] = 61;
                break;
            case 2:
                output[outputLength++] = alphabet[(input[endIndex] & 255) >> 2];
                output[outputLength++] = alphabet[((input[endIndex] & 3) << 4) | ((input[endIndex + 1] & 255) >> 4)];
                output[outputLength++] = alphabet[(input[endIndex + 1] & 15) << 2];
                output[outputLength++] = 61;
                break;
        }
        String charsetName = StringDecoder.decodeName("", (short) (KeyProviderD.nextLong() ^ 0xffffd7e0));
        try {
            return new String(output, 0, outputLength, charsetName);
        } catch (UnsupportedEncodingException e) {
            // The charset name is produced at runtime, and an unsupported name becomes an
            // unchecked AssertionError.
            throw new AssertionError(e);
        }
    }

    public static byte[] decode(String input) {
        int end;
        // Trailing padding and whitespace are trimmed so they are not counted or parsed; padding
        // anywhere else falls through to the null return.
        for (end = input.length(); end > 0; end--) {
            char ch = input.charAt(end - 1);
            if (ch != '=' && ch != '\n' && ch != '\r' && ch != ' ' && ch != '\t') {
                break;
            }
        }
        // Six bits per character gives an upper bound on the output size; long arithmetic keeps
        // very long inputs from overflowing.
        byte[] tmp = new byte[((int) ((((long) end) * 6) / 8))];
        int count = 0;
        int bits = 0;
        int off = 0;
        for (int i = 0; i < end; i++) {
            char ch = input.charAt(i);
            int value;
            // Maps letters and digits to 0 to 63: 'A' is 0, 'a' is 97-71=26, and '0' is 48+4=52.
            if (ch >= 'A' && ch <= 'Z') {
                value = ch - 65;
            } else if (ch >= 'a' && ch <= 'z') {
                value = ch - 71;
            } else if (ch >= '0' && ch <= '9') {
                value = ch + 4;
            } else if (ch == '+' || ch == '-') {
                value = 62;
            } else if (ch == '/' || ch == '_') {
                value = 63;
            } else if (ch == '\n' || ch == '\r' || ch == ' ' || ch == '\t') {
                continue;
            } else {
                return null;
            }
            // Each character shifts in 6 bits; after four characters the low 24 bits hold three
            // bytes, and older bits sit above bit 24 where the byte casts ignore them.
            bits = (bits << 6) | ((byte) value);
            count++;
            if (count % 4 == 0) {
                tmp[off++] = (byte) (bits >> 16);
                tmp[off++] = (byte) (bits >> 8);
                tmp[off++] = (byte) bits;
            }
        }
        // A tail of two characters holds 12 bits, enough for one byte, and three characters hold
        // 18 bits, enough for two bytes. Shifting by 12 and then back by 16 keeps the top 8 of
        // those 12 bits.
        switch (count % 4) {
            case 1:
                return null;
            case 2:
                tmp[off++] = (byte) ((bits << 12) >> 16);
                break;
            case 3:
                bits <<= 6;
                tmp[off++] = (byte) (bits >> 16);
                tmp[off++] = (byte) (bits >> 8);
                break;
        }
        // Without skipped whitespace the estimate is exact: 4k+2 characters give
        // floor(3k+1.5)=3k+1 bytes. Only interior whitespace forces this trimming copy.
        if (off == tmp.length) {
            return tmp;
        }
        byte[] out = new byte[off];
        System.arraycopy(tmp, 0, out, 0, off);
        return out;
    }

    public static String encodeStandard(byte[] input) {
        return encode(input, STANDARD_ALPHABET);
    }
}
