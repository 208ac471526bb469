/*
 * A BaseRequest whose name comes from decodeName. The constructor passes that name, the value 128
 * and a new RequestConfig to the parent.
 */
package app.core;

public class ConfigHolder2 extends BaseRequest {
    private static String decodeName() {
        short key = (short) (SeedKeys.nextKey() ^ 0x1b7c);
        int[] decoded = new int["URDA".length()];
        CodePointReader codePointReader = new CodePointReader("URDA");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Each code point is shifted by the key plus its index, so the same letter yields a
            // different value at each position.
            decoded[i] = decoder.transform(decoder.shiftFor(codePoint) - (key + i));
            i++;
        }
        return new String(decoded, 0, i);
    }

    public ConfigHolder2() {
        super(decodeName(), 128, new RequestConfig());
    }
}
