/*
 * HashMap that starts with two entries whose keys and values are built at runtime from
 * StringDecoder calls and a code-point loop, each using a provider value XORed with a constant.
 */
package app.core;

import java.util.HashMap;

public class DefaultMap extends HashMap<Object, Object> {

    public DefaultMap() {
        put(StringDecoder.decodeKey("", (short) (KeyProviderD.nextLong() ^ 0xffff8ed6)), StringDecoder.decodeTail("", (short) (KeyProvider.nextInt() ^ 0x728a)));
        String key = StringDecoder.decodePair("", (short) (KeyProvider.nextInt() ^ 0x4372), (short) (KeyProvider.nextInt() ^ 0x1418));
short decodeKey = (short) (KeySourceD.nextValue() ^ 0xffffd81c);
int[] modified = new int[""
        .length()];
CodePointReader reader = new CodePointReader("");
int i = 0;
while (reader.hasNext()) {
        int codePoint = reader.nextCodePoint();
        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
        // Each output code point comes from a CharDecoder chosen per input code point and is
        // shifted by the key and the position i.
        modified[i] = decoder.transform(decodeKey + decodeKey + decodeKey + i + decoder.shiftFor(codePoint));
        i++;
}
        put(key, new String(modified, 0, i));
    }
}
