/*
 * Wraps a Key2 by copying its value into a new instance. toString puts a decoded label in front of
 * that value.
 */
package app.core;

public class LabeledKey extends Key2 {

    public LabeledKey(Key2 key) {
        super(key.getValue());
    }

    @Override
    public String toString() {
        return decodeLabel() + getValue();
    }

    private static String decodeLabel() {
        // Each key is the low 16 bits of a long from KeyProviderD XORed with a constant. The cast
        // to short drops the upper bits.
        short key = (short) (KeyProviderD.nextLong() ^ 0xffffea62);
        short offset = (short) (KeyProviderD.nextLong() ^ 0xffffc73d);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            // Adds the index and key to each code point and subtracts offset. With key 3 and
            // offset 1, index 0 moves by +2 and index 1 moves by +3.
            codePoints[n] = mapper.fromValue(key + n + mapper.toValue(codePoint) - offset);
            n++;
        }
        return new String(codePoints, 0, n);
    }
}
