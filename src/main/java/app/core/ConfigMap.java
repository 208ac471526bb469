/*
 * Fills a HashMap with two entries as soon as it is constructed, each key and value produced at
 * run time instead of being written as literals. The keys and the second value come from a
 * character loop that shifts each code point by a mask taken from a key source plus the
 * character's position, while the first value comes from StringDecoder.
 */
package app.core;

import java.util.HashMap;

public class ConfigMap extends HashMap {
    public ConfigMap() {
        // The mask is recomputed on every construction because MaskSource.key() is read each time.
        short firstMask = (short) (MaskSource.key() ^ 0xffff836e);
        int[] firstCodes = new int["".length()];
        CharCursor firstCursor = new CharCursor("");
        int i = 0;
        while (firstCursor.hasNext()) {
            int ch = firstCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            // Each code point is decoded through the codec chosen for that character, lowered by
            // the mask plus its index, then re-encoded, so the shift grows with position; with
            // mask 3, index 2 subtracts 5.
            firstCodes[i] = codec.encode(codec.decode(ch) - (firstMask + i));
            i++;
        }
        String firstKey = new String(firstCodes, 0, i);
        String firstValue = StringDecoder.decodeValue("", (short) (SeedKeys.key() ^ 0x5fdd), (short) (SeedKeys.key() ^ 0x5764));
        put(firstKey, firstValue);

        short secondMask = (short) (MaskSource.key() ^ 0xfffff704);
        int[] secondCodes = new int["".length()];
        CharCursor secondCursor = new CharCursor("");
        int j = 0;
        while (secondCursor.hasNext()) {
            int ch = secondCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            // Unlike the first key, this one adds three times the mask plus the index.
            secondCodes[j] = codec.encode(secondMask + secondMask + secondMask + j + codec.decode(ch));
            j++;
        }
        String secondKey = new String(secondCodes, 0, j);

        short valueMask = (short) (SeedKeys.key() ^ 0x866);
        int[] valueCodes = new int["".length()];
        CharCursor valueCursor = new CharCursor("");
        int k = 0;
        while (valueCursor.hasNext()) {
            int ch = valueCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            // The value subtracts twice the mask plus the index.
            valueCodes[k] = codec.encode(codec.decode(ch) - (valueMask + valueMask + k));
            k++;
        }
        String secondValue = new String(valueCodes, 0, k);

        // If both keys come out equal, this put replaces the first value and leaves one entry.
        put(secondKey, secondValue);
    }
}
