/*
 * Raw HashMap that fills itself in the constructor with string pairs. Each key and value is built
 * at construction time, either through a StringDecoder method or through a loop that shifts each
 * code point of a literal by keys from KeyProvider, KeyProviderD, KeySourceD or SeedKeys. The
 * constructor makes eight put calls, and three of them store the same id string under different
 * keys. If two built keys turn out equal, the later put replaces the earlier value.
 */
package app.core;

import java.util.HashMap;

public class StringTable2 extends HashMap {
    public StringTable2() {
        put(StringDecoder.unmask("", (short)(KeyProviderD.nextValue() ^ 0xffffc5f4)),
                StringDecoder.decode("", (short)(KeyProvider.nextInt() ^ 0x4a5)));

        // Two keys from KeyProvider; the first is added and the second subtracted for each code
        // point.
        short smid = (short)(KeyProvider.nextInt() ^ 0x586a);
        short smid1 = (short)(KeyProvider.nextInt() ^ 0x63e0);
        int[] cpy = new int["".length()];
        CodePointReader cpr = new CodePointReader("");
        int idx = 0;
        while (cpr.hasNext()) {
            int code = cpr.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(code);
            // Worked offset: with smid 5, smid1 2 and idx 3, the decoder's shift is moved by 5 + 3
            // - 2 = 6.
            cpy[idx] = dec.transform(smid + idx + dec.shiftFor(code) - smid1);
            idx++;
        }
        // Kept in a local because three entries use it as their value.
        String id = new String(cpy, 0, idx);

        short smid2 = (short)(KeySourceD.nextKey() ^ 0xffffdd10);
        int[] cpy1 = new int["".length()];
        CodePointReader cpr1 = new CodePointReader("");
        int idx1 = 0;
        while (cpr1.hasNext()) {
            int code = cpr1.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(code);
            // The key is counted three times and the position added.
            cpy1[idx1] = dec.transform(smid2 + smid2 + smid2 + idx1 + dec.shiftFor(code));
            idx1++;
        }
        // First of the three entries that map to id.
        put(new String(cpy1, 0, idx1), id);

        short smid3 = (short)(SeedKeys.nextSeed() ^ 0x6a60);
        int[] cpy2 = new int["".length()];
        CodePointReader cpr2 = new CodePointReader("");
        int idx2 = 0;
        while (cpr2.hasNext()) {
            int code = cpr2.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(code);
            // The key is doubled and the position subtracted.
            cpy2[idx2] = dec.transform(dec.shiftFor(code) - (smid3 + smid3 + idx2));
            idx2++;
        }
        String comp = new String(cpy2, 0, idx2);

        short smid4 = (short)(KeySourceD.nextKey() ^ 0xffff825e);
        short smid5 = (short)(KeySourceD.nextKey() ^ 0xffffb61b);
        int[] cpy3 = new int["".length()];
        CodePointReader cpr3 = new CodePointReader("");
        int idx3 = 0;
        while (cpr3.hasNext()) {
            int code = cpr3.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(code);
            // Subtracts the key plus the position, then adds the second key.
            cpy3[idx3] = dec.transform(dec.shiftFor(code) - (smid4 + idx3) + smid5);
            idx3++;
        }
        put(comp, new String(cpy3, 0, idx3));

        // Second key mapped to id, built from two KeyProviderD values.
        put(StringDecoder.decodeWithKeys("",
                (short)(KeyProviderD.nextValue() ^ 0xffff8b47), (short)(KeyProviderD.nextValue() ^ 0xffffe8fb)), id);

        String comp1 = StringDecoder.decipher("", (short)(KeySourceD.nextKey() ^ 0xffff9e04));
        short smid6 = (short)(KeySourceD.nextKey() ^ 0xffff88d6);
        short smid7 = (short)(KeySourceD.nextKey() ^ 0xffffb979);
        int[] cpy4 = new int["".length()];
        CodePointReader cpr4 = new CodePointReader("");
        int idx4 = 0;
        while (cpr4.hasNext()) {
            int code = cpr4.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(code);
            // Subtracts both the first key plus the position and the second key.
            cpy4[idx4] = dec.transform(dec.shiftFor(code) - (smid6 + idx4) - smid7);
            idx4++;
        }
        put(comp1, new String(cpy4, 0, idx4));

        String comp2 = StringDecoder.unscramble("", (short)(KeySourceD.nextKey() ^ 0xffffe652));
        short smid8 = (short)(KeyProviderD.nextValue() ^ 0xffff9dd7);
        int[] cpy5 = new int["".length()];
        CodePointReader cpr5 = new CodePointReader("");
        int idx5 = 0;
        while (cpr5.hasNext()) {
            int code = cpr5.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(code);
            // The key is doubled and the position added.
            cpy5[idx5] = dec.transform(smid8 + smid8 + idx5 + dec.shiftFor(code));
            idx5++;
        }
        put(comp2, new String(cpy5, 0, idx5));

        String comp3 = StringDecoder.decode("", (short)(KeyProviderD.nextValue() ^ 0xffff9796));
        short smid9 = (short)(SeedKeys.nextSeed() ^ 0x2f87);
        short smid10 = (short)(SeedKeys.nextSeed() ^ 0x1378);
        int[] cpy6 = new int["".length()];
        CodePointReader cpr6 = new CodePointReader("");
        int idx6 = 0;
        while (cpr6.hasNext()) {
            int code = cpr6.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(code);
            // Same form as the id loop: first key plus position, minus the second key.
            cpy6[idx6] = dec.transform(smid9 + idx6 + dec.shiftFor(code) - smid10);
            idx6++;
        }
        put(comp3, new String(cpy6, 0, idx6));

        short smid11 = (short)(KeyProvider.nextInt() ^ 0x34ea);
        int[] cpy7 = new int["".length()];
        CodePointReader cpr7 = new CodePointReader("");
        int idx7 = 0;
        while (cpr7.hasNext()) {
            int code = cpr7.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(code);
            // The key is counted three times and the position added.
            cpy7[idx7] = dec.transform(smid11 + smid11 + smid11 + idx7 + dec.shiftFor(code));
            idx7++;
        }
        // Third key mapped to id.
        put(new String(cpy7, 0, idx7), id);
    }
}
