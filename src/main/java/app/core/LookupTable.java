/*
 * Builds a fixed map of string keys to string values in its constructor and otherwise behaves as a
 * plain raw HashMap. Each key or value comes either from a StringCipher method given a short
 * parameter, or from an inline loop. That loop reads code points with CodePointReader, moves each
 * one's CharCodec code by an amount set per entry plus its position, and builds a String from the
 * results. Every amount is a KeyMask, KeySalt, KeySeed or KeyOffset value XORed with a constant
 * and cut to a short, so those sources must be ready before construction.
 */
package app.core;

import java.util.HashMap;

/**
 * A fixed table of encoded keys and values, each decoded when the table is built.
 */
public class LookupTable extends HashMap {
    /**
     * Entries are put in a fixed order, so if two keys come out equal the later put replaces the
     * earlier value.
     */
    public LookupTable() {
        String firstKey = StringCipher.unscramble("", (short) (KeyMask.get() ^ 0xffff9a64));
        // The short cast keeps only the low 16 bits of the XOR result; for example, 0xffff0005
        // becomes 5.
        short add0 = (short) (KeyMask.get() ^ 0xffffa72c);
        short subtract0 = (short) (KeyMask.get() ^ 0xffff9bea);
        // count0 records how many slots the loop fills, and the String below is built from only
        // that many.
        int[] codes0 = new int["".length()];
        CodePointReader reader0 = new CodePointReader("");
        int count0 = 0;
        while (reader0.hasNext()) {
            int codePoint = reader0.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // The short operands widen to int here, so the sum does not wrap at 16 bits. With add0
            // = 10, subtract0 = 3 and index 2, a code of 100 becomes 109. The index term means
            // repeated input characters give different outputs.
            codes0[count0] = codec.fromCode(add0 + count0 + codec.toCode(codePoint) - subtract0);
            count0++;
        }
        // new String(int[], offset, count) treats the entries as code points and throws
        // IllegalArgumentException if any of them is not a valid code point.
        put(firstKey, new String(codes0, 0, count0));

        short add1 = (short) (KeySalt.get() ^ 0x5791);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // add1 is counted three times. With add1 = 2 and index 1, a code of 50 becomes 57.
            codes1[count1] = codec.fromCode(add1 + add1 + add1 + count1 + codec.toCode(codePoint));
            count1++;
        }
        // This value is kept in a variable because it is stored under a second key further down.
        String sharedValue = new String(codes1, 0, count1);
        put(StringCipher.unmask("", (short) (KeySalt.get() ^ 0x41cb)), sharedValue);

        short subtract2 = (short) (KeySeed.get() ^ 0x6e54);
        short add2 = (short) (KeySeed.get() ^ 0x1d1d);
        int[] codes2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Unlike the first loop, the position is subtracted here. With subtract2 = 5, add2 = 1
            // and index 3, a code of 40 becomes 33.
            codes2[count2] = codec.fromCode(codec.toCode(codePoint) - (subtract2 + count2) + add2);
            count2++;
        }
        // The key comes from the loop above, and the value comes from StringCipher.unshift with
        // two short parameters.
        put(new String(codes2, 0, count2),
                StringCipher.unshift("", (short) (KeyMask.get() ^ 0xffffba97), (short) (KeyMask.get() ^ 0xffffa709)));

        short add3 = (short) (KeyOffset.get() ^ 0xffffd269);
        int[] codes3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int count3 = 0;
        while (reader3.hasNext()) {
            int codePoint = reader3.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codes3[count3] = codec.fromCode(add3 + count3 + codec.toCode(codePoint));
            count3++;
        }
        // The key is built before its value, and the put waits until the next loop has finished.
        String thirdKey = new String(codes3, 0, count3);
        short subtract4 = (short) (KeySeed.get() ^ 0x3db0);
        short secondSubtract4 = (short) (KeySeed.get() ^ 0x7a20);
        int[] codes4 = new int["".length()];
        CodePointReader reader4 = new CodePointReader("");
        int count4 = 0;
        while (reader4.hasNext()) {
            int codePoint = reader4.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // With subtract4 = 2, secondSubtract4 = 1 and index 0, a code of 20 becomes 17.
            codes4[count4] = codec.fromCode(codec.toCode(codePoint) - (subtract4 + count4) - secondSubtract4);
            count4++;
        }
        put(thirdKey, new String(codes4, 0, count4));

        short subtract5 = (short) (KeyOffset.get() ^ 0xffffc710);
        int[] codes5 = new int["".length()];
        CodePointReader reader5 = new CodePointReader("");
        int count5 = 0;
        while (reader5.hasNext()) {
            int codePoint = reader5.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Three times subtract5 plus the position is taken off. With subtract5 = 1 and index
            // 2, a code of 30 becomes 25.
            codes5[count5] = codec.fromCode(codec.toCode(codePoint) - (subtract5 + subtract5 + subtract5 + count5));
            count5++;
        }
        // This is the same String instance already stored under the StringCipher.unmask key.
        put(new String(codes5, 0, count5), sharedValue);

        short add6 = (short) (KeySeed.get() ^ 0x7cb2);
        int[] codes6 = new int["".length()];
        CodePointReader reader6 = new CodePointReader("");
        int count6 = 0;
        while (reader6.hasNext()) {
            int codePoint = reader6.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // add6 is counted twice. With add6 = 4 and index 1, a code of 10 becomes 19.
            codes6[count6] = codec.fromCode(add6 + add6 + count6 + codec.toCode(codePoint));
            count6++;
        }
        put(new String(codes6, 0, count6), StringCipher.unscramble("", (short) (KeyMask.get() ^ 0xffffbe57)));

        short add7 = (short) (KeyMask.get() ^ 0xffffc916);
        short subtract7 = (short) (KeyMask.get() ^ 0xffffaca6);
        int[] codes7 = new int["".length()];
        CodePointReader reader7 = new CodePointReader("");
        int count7 = 0;
        while (reader7.hasNext()) {
            int codePoint = reader7.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codes7[count7] = codec.fromCode(add7 + count7 + codec.toCode(codePoint) - subtract7);
            count7++;
        }
        // This value is reused as the value for the key built by the next loop.
        String secondSharedValue = new String(codes7, 0, count7);
        put(StringCipher.decode("", (short) (KeySeed.get() ^ 0x7390)), secondSharedValue);

        short subtract8 = (short) (KeyMask.get() ^ 0xffff9ae8);
        int[] codes8 = new int["".length()];
        CodePointReader reader8 = new CodePointReader("");
        int count8 = 0;
        while (reader8.hasNext()) {
            int codePoint = reader8.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Twice subtract8 plus the position is taken off. With subtract8 = 3 and index 1, a
            // code of 60 becomes 53.
            codes8[count8] = codec.fromCode(codec.toCode(codePoint) - (subtract8 + subtract8 + count8));
            count8++;
        }
        put(new String(codes8, 0, count8), secondSharedValue);

        // Both the key and the value of this entry come straight from StringCipher methods, each
        // given two shorts from KeySeed or KeySalt.
        put(StringCipher.restore("", (short) (KeySeed.get() ^ 0x367d), (short) (KeySeed.get() ^ 0x49c9)),
                StringCipher.unshift("", (short) (KeySalt.get() ^ 0x7312), (short) (KeySalt.get() ^ 0x1b65)));

        String fourthKey = StringCipher.reveal("", (short) (KeySeed.get() ^ 0x3c87));
        short subtract9 = (short) (KeyOffset.get() ^ 0xfffffb29);
        short secondSubtract9 = (short) (KeyOffset.get() ^ 0xffffd7f1);
        int[] codes9 = new int["".length()];
        CodePointReader reader9 = new CodePointReader("");
        int count9 = 0;
        while (reader9.hasNext()) {
            int codePoint = reader9.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codes9[count9] = codec.fromCode(codec.toCode(codePoint) - (subtract9 + count9) - secondSubtract9);
            count9++;
        }
        put(fourthKey, new String(codes9, 0, count9));

        // Both the key and the value of this entry come from single-parameter StringCipher
        // methods.
        put(StringCipher.recover("", (short) (KeyOffset.get() ^ 0xffffb5aa)),
                StringCipher.deobfuscate("", (short) (KeySalt.get() ^ 0x3e08)));

        short subtract10 = (short) (KeyMask.get() ^ 0xffffc80f);
        int[] codes10 = new int["".length()];
        CodePointReader reader10 = new CodePointReader("");
        int count10 = 0;
        while (reader10.hasNext()) {
            int codePoint = reader10.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // With subtract10 = 7 and index 0, a code of 50 becomes 43.
            codes10[count10] = codec.fromCode(codec.toCode(codePoint) - (subtract10 + count10));
            count10++;
        }
        String lastKey = new String(codes10, 0, count10);
        short add11 = (short) (KeySeed.get() ^ 0x3ae5);
        short subtract11 = (short) (KeySeed.get() ^ 0x2e08);
        int[] codes11 = new int["".length()];
        CodePointReader reader11 = new CodePointReader("");
        int count11 = 0;
        while (reader11.hasNext()) {
            int codePoint = reader11.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // This is the last entry. With add11 = 6, subtract11 = 2 and index 1, a code of 20
            // becomes 25.
            codes11[count11] = codec.fromCode(add11 + count11 + codec.toCode(codePoint) - subtract11);
            count11++;
        }
        put(lastKey, new String(codes11, 0, count11));
    }
}
