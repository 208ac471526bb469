/*
 * HashMap whose constructor preloads it through four put calls, with keys and values computed at
 * runtime rather than written as literals. Each string comes from either a StringDecoder call or a
 * loop that maps every code point of a literal through a CharDecoder, mixing in a seed, the
 * position index and a decoder shift. The seeds are derived from SeedKeys, SeedSource, KeySourceD
 * or KeyProvider, so the stored entries depend on what those return.
 */
package app.core;

import java.util.HashMap;

/**
 * 字符串键哈希映射表
 */
public class StringKeyMap extends HashMap {
    public StringKeyMap() {
        // The first key adds three times the seed, the index and the shift for each code point.
        short seed = (short) (SeedKeys.seedInt() ^ 0x1b64);
        int[] arr = new int["".length()];
        CodePointReader in = new CodePointReader("");
        int i = 0;
        while (in.hasNext()) {
            int codePoint = in.nextCodePoint();
            CharDecoder charDecoder = CharDecoder.forCodePoint(codePoint);
            arr[i] = charDecoder.transform(seed + seed + seed + i + charDecoder.shiftFor(codePoint));
            i++;
        }
        String k2 = new String(arr, 0, i);
        short seed2 = (short) (SeedSource.seedLong() ^ 0xffff917c);
        int[] arr2 = new int["".length()];
        CodePointReader in2 = new CodePointReader("");
        int i2 = 0;
        while (in2.hasNext()) {
            int codePoint2 = in2.nextCodePoint();
            CharDecoder charDecoder2 = CharDecoder.forCodePoint(codePoint2);
            // The first value is computed the other way round: the shift minus twice the seed,
            // minus the index.
            arr2[i2] = charDecoder2.transform((charDecoder2.shiftFor(codePoint2) - (seed2 + seed2)) - i2);
            i2++;
        }
        put(k2, new String(arr2, 0, i2));
        // The second pair comes straight from StringDecoder, and each half takes two seeds derived
        // from KeySourceD.
        put(StringDecoder.decodeKey("", (short) (KeySourceD.seedShort() ^ 0xffffc231), (short) (KeySourceD.seedShort() ^ 0xffffbd97)), StringDecoder.decodeValue("", (short) (KeySourceD.seedShort() ^ 0xffffd932), (short) (KeySourceD.seedShort() ^ 0xffffade3)));
        short seed3 = (short) (KeySourceD.seedShort() ^ 0xffffe85b);
        int[] arr3 = new int["".length()];
        CodePointReader in3 = new CodePointReader("");
        int i3 = 0;
        while (in3.hasNext()) {
            int codePoint3 = in3.nextCodePoint();
            CharDecoder charDecoder3 = CharDecoder.forCodePoint(codePoint3);
            arr3[i3] = charDecoder3.transform(seed3 + i3 + charDecoder3.shiftFor(codePoint3));
            i3++;
        }
        String k3 = new String(arr3, 0, i3);
        short seed4 = (short) (KeyProvider.nextInt() ^ 0x11d0);
        short seed5 = (short) (KeyProvider.nextInt() ^ 0x264c);
        int[] arr4 = new int["".length()];
        CodePointReader in4 = new CodePointReader("");
        int i4 = 0;
        while (in4.hasNext()) {
            int codePoint4 = in4.nextCodePoint();
            CharDecoder charDecoder4 = CharDecoder.forCodePoint(codePoint4);
            // The third value subtracts two different KeyProvider seeds and the index from the
            // shift.
            arr4[i4] = charDecoder4.transform((charDecoder4.shiftFor(codePoint4) - (seed4 + i4)) - seed5);
            i4++;
        }
        put(k3, new String(arr4, 0, i4));
        // If a computed key equals an earlier one, put replaces that value, so the map can end up
        // with fewer than four entries.
        String k4 = StringDecoder.decodeText("", (short) (KeyProvider.nextInt() ^ 0x2753));
        short seed6 = (short) (KeySourceD.seedShort() ^ 0xffff9acf);
        int[] arr5 = new int["".length()];
        CodePointReader in5 = new CodePointReader("");
        int i5 = 0;
        while (in5.hasNext()) {
            int codePoint5 = in5.nextCodePoint();
            CharDecoder charDecoder5 = CharDecoder.forCodePoint(codePoint5);
            // The last value adds twice the seed, the index and the shift.
            arr5[i5] = charDecoder5.transform(seed6 + seed6 + i5 + charDecoder5.shiftFor(codePoint5));
            i5++;
        }
        put(k4, new String(arr5, 0, i5));
    }
}
