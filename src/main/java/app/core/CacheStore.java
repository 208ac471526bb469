/*
 * Request type whose name comes from decodeName and whose other arguments are fixed: 0x100 and a
 * new RequestConfig.
 */
package app.core;

public class CacheStore extends BaseRequest {
    public CacheStore() {
        super(decodeName(), 0x100, new RequestConfig());
    }

    /**
     * Shifts each code point of the stored text by three times a per-call key plus the code
     * point's position.
     */
    private static String decodeName() {
        final short key = (short) (KeyProvider.nextInt() ^ 0x2943);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            codes[length] = codec.fromValue(key + key + key + length + codec.toValue(codePoint));
            length++;
        }
        return new String(codes, 0, length);
    }
}
