/*
 * Gives BaseConfig a name computed when the object is built, plus fixed arguments.
 */
package app.core;

public class AuthConfig extends BaseConfig {
    public AuthConfig() {
        super(decodeName(), null, true, 0x3, 0x0, 0x80, 0x80);
    }

    private static String decodeName() {
        // Each code point becomes an index through its CharDecoder, is shifted by keyA, keyB and
        // its position i, and is turned back; the result keeps only the i entries filled.
        short keyA = (short) (KeyProviderD.getSecret() ^ 0xffffe55d);
        short keyB = (short) (KeyProviderD.getSecret() ^ 0xffff9fa1);
        final char[] encoded = "".toCharArray();
        final int[] keyValues = new int[encoded.length];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.of(codePoint);
            int charIndex = decoder.toIndex(codePoint);
            keyValues[i] = decoder.fromIndex(charIndex + i + keyA + keyB);
            i++;
        }
        return new String(keyValues, 0, i);
    }
}
