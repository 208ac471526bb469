/*
 * Hex and digest helpers. digestHex hashes a string's bytes with a MessageDigest whose algorithm
 * and charset names are built at runtime, and prints the digest as two lowercase hex digits per
 * byte. decodeHex turns a hex char array back into bytes, checking each character with digitValue.
 * encodeLowerHex maps each byte's two nibbles through toDigits and the lowercase table.
 */
package app.core;

import java.security.MessageDigest;

public final class HexCodec3 {
    private static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private HexCodec3() {
    }

    public static String digestHex(String str) {
        short key = (short) (KeySourceD.key() ^ 0xffffe2ca);
        short offset = (short) (KeySourceD.key() ^ 0xffffefa9);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint) - offset);
            count++;
        }
        String algorithm = new String(codes, 0, count);
        MessageDigest instance;
        try {
            // If the algorithm is unavailable, the error is logged and null is returned, so
            // callers must handle null.
            instance = MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            Logger2.logError(e);
            return null;
        }
        short charsetKey = (short) (SeedKeys.key() ^ 0x1097);
        int[] charsetCodes = new int["".length()];
        CodePointReader charsetReader = new CodePointReader("");
        int charsetCount = 0;
        while (charsetReader.hasNext()) {
            int codePoint = charsetReader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            charsetCodes[charsetCount] = mapper.fromIndex(charsetKey + charsetKey + charsetKey + charsetCount + mapper.toIndex(codePoint));
            charsetCount++;
        }
        String charsetName = new String(charsetCodes, 0, charsetCount);
        try {
            // A bad charset name or a failure while hashing is also logged and turned into null.
            instance.update(str.getBytes(charsetName));
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 255 maps the signed byte into the range 0..255; for example -1 becomes "ff",
                // and 10 becomes "a", which the next step pads to "0a".
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (Exception e) {
            Logger2.logError(e);
            return null;
        }
    }

    public static byte[] decodeHex(char[] cArr) throws IllegalArgumentException {
        int length = cArr.length;
        // Odd lengths are rejected because every byte needs exactly two digits.
        if ((length & 1) != 0) {
            throw new IllegalArgumentException(StringDecoder.decipher("", (short) (KeySourceD.key() ^ 0xfffffb2c)));
        }
        byte[] bArr = new byte[(length >> 1)];
        int i = 0;
        int i2 = 0;
        while (i < length) {
            // For "1F": the first digit gives 1 << 4 = 16, OR 15 gives 31, which is stored as byte
            // 0x1F.
            int high = digitValue(cArr[i], i) << 4;
            i++;
            int value = high | digitValue(cArr[i], i);
            i++;
            bArr[i2] = (byte) (value & 255);
            i2++;
        }
        return bArr;
    }

    private static char[] encodeHex(byte[] bArr, boolean z) {
        return toDigits(bArr, z ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    public static char[] encodeLowerHex(byte[] bArr) {
        return encodeHex(bArr, true);
    }

    private static int digitValue(char c, int i) throws IllegalArgumentException {
        // Character.digit accepts upper- and lowercase digits; i is the position reported in the
        // error message.
        int digit = Character.digit(c, 16);
        if (digit != -1) {
            return digit;
        }
        throw new IllegalArgumentException(StringDecoder.decode("", (short) (SeedKeys.key() ^ 0x106f)) + c + StringDecoder.reveal("", (short) (KeyProvider.key() ^ 0x564f)) + i);
    }

    private static char[] toDigits(byte[] bArr, char[] cArr) {
        int length = bArr.length;
        char[] cArr2 = new char[(length << 1)];
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = i + 1;
            // The high nibble selects the first char and the low nibble the second; for example
            // 0xAB gives 'a', 'b' from the lowercase table.
            cArr2[i] = cArr[(bArr[i2] & 240) >>> 4];
            i = i3 + 1;
            cArr2[i3] = cArr[bArr[i2] & 15];
        }
        return cArr2;
    }
}
