/*
 * Sets up a BaseRequest with a name that is decoded each time an instance is built, the number 128
 * and a fresh RequestConfig. No other state is added.
 */
package app.core;

public class DefaultPool extends BaseRequest {

    public DefaultPool() {
        super(decodeName(), 128,  new RequestConfig());
    }

    private static String decodeName() {
        short key = (short) (KeyProvider.nextInt() ^ 0x1305);
        short offset = (short) (KeyProvider.nextInt() ^ 0x80f);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            // Each output code point is the input value minus (key + n) plus offset. With key 5
            // and offset 2, the character at index 3 is shifted by 2 − 8 = −6.
            codePoints[n] = mapper.fromValue(mapper.toValue(codePoint) - (key + n) + offset);
            n++;
        }
        return new String(codePoints, 0, n);
    }
}
