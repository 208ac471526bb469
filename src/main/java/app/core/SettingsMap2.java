/*
 * Fills a raw HashMap, once at construction, with string pairs whose keys and values are computed
 * at run time. Each string comes either from a StringDecoder method given a literal and one or two
 * 16-bit keys, or from an inline loop that maps each code point through CharShift, adds or
 * subtracts an amount built from a key and the character's index, and maps it back. Several values
 * are computed once and stored under more than one key, and keys sharing a prefix get
 * AlgorithmOids or Keys suffixes appended.
 */
package app.core;

import java.util.HashMap;

/**
 * Everything happens in the constructor and entries are read through inherited HashMap methods.
 * Because each entry is a plain put, a later entry with an equal key replaces an earlier one.
 */
public class SettingsMap2 extends HashMap { public SettingsMap2() {
                    // Only the low 16 bits survive the short cast, so the 0xffff high half of each
                    // mask has no effect: the key is the low half of nextValue() XOR 0xb5bd.
                    String key = StringDecoder.decodeI(
                            "",
                            (short) (KeySourceD.nextValue() ^ 0xffffb5bd),
                            (short) (KeySourceD.nextValue() ^ 0xffff9c70)
                    );
                    // The short keys are widened back to int, sign included, when added in the
                    // loop, so each sum is an int before fromValue sees it.
                    short base = (short) (KeyProviderD.nextLong() ^ 0xffffee40);
                    short bias = (short) (KeyProviderD.nextLong() ^ 0xfffff9c6);
                    // each code point is shifted by the keys and its position
                    int[] codes = new int["".length()];
                    CodePointReader reader = new CodePointReader("");
                    int count = 0;
                    while (reader.hasNext()) {
                        int codePoint = reader.next();
                        CharShift shift = CharShift.of(codePoint);
                        // Each character moves by base + bias + its index, so index 2 moves two
                        // further than index 0; this form recurs below with other keys.
                        codes[count] = shift.fromValue(base + count + shift.toValue(codePoint) + bias);
                        count++;
                    }
                    // First entry: a decoded key paired with the loop result.
                    put(key, new String(codes, 0, count));

                    // prefix is computed once and reused for three keys below.
                    String prefix = StringDecoder.decodeN(
                            "",
                            (short) (KeyProvider.nextInt() ^ 0x6f9f)
                    );
                    // A fresh StringBuilder each time leaves prefix itself unchanged, here and at
                    // the Keys.fifth and ALT_SUFFIX keys.
                    String prefixedKey = new StringBuilder(prefix).append(AlgorithmOids.SUFFIX).toString();
                    String prefixedValue = StringDecoder.decodeLowerM(
                            "",
                            (short) (SeedKeys.nextSeed() ^ 0x5a45),
                            (short) (SeedKeys.nextSeed() ^ 0x4a28)
                    );
                    // prefixedValue is shared by two keys that differ only in suffix:
                    // AlgorithmOids.SUFFIX here and Keys.fifth next.
                    put(prefixedKey, prefixedValue);

                    // Same prefixedValue object, so both keys map to one string.
                    put(new StringBuilder(prefix).append(Keys.fifth).toString(), prefixedValue);

                    // This form subtracts rather than adds: each character moves down by three
                    // times base2 plus its index, so index 1 moves down by 3 * base2 + 1.
                    short base2 = (short) (SeedKeys.nextSeed() ^ 0x957);
                    int[] codes2 = new int["".length()];
                    CodePointReader reader2 = new CodePointReader("");
                    int count2 = 0;
                    while (reader2.hasNext()) {
                        int codePoint = reader2.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes2[count2] = shift.fromValue(shift.toValue(codePoint) - (base2 + base2 + base2 + count2));
                        count2++;
                    }
                    // altValue is stored under two keys: the loop-built key below and prefix with
                    // AlgorithmOids.ALT_SUFFIX.
                    String altValue = new String(codes2, 0, count2);
                    // This form adds twice base3 plus the index and uses no bias.
                    short base3 = (short) (KeySourceD.nextValue() ^ 0xffffc15f);
                    int[] codes3 = new int["".length()];
                    CodePointReader reader3 = new CodePointReader("");
                    int count3 = 0;
                    while (reader3.hasNext()) {
                        int codePoint = reader3.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes3[count3] = shift.fromValue(base3 + base3 + count3 + shift.toValue(codePoint));
                        count3++;
                    }
                    // The key comes from the loop just above and the value from the subtracting
                    // loop before it.
                    put(new String(codes3, 0, count3), altValue);

                    put(new StringBuilder(prefix).append(AlgorithmOids.ALT_SUFFIX).toString(), altValue);

                    // Key and value both come straight from StringDecoder methods, with no shared
                    // parts.
                    put(
                            StringDecoder.decodeZ(
                                    "",
                                    (short) (KeyProviderD.nextLong() ^ 0xffff8761)
                            ),
                            StringDecoder.decodeG(
                                    "",
                                    (short) (KeyProviderD.nextLong() ^ 0xffffd909),
                                    (short) (KeyProviderD.nextLong() ^ 0xffffda2e)
                            )
                    );

                    // Adds three times base4 plus the index; the result, repeatedValue, goes under
                    // two keys.
                    short base4 = (short) (KeyProviderD.nextLong() ^ 0xffffaf97);
                    int[] codes4 = new int["".length()];
                    CodePointReader reader4 = new CodePointReader("");
                    int count4 = 0;
                    while (reader4.hasNext()) {
                        int codePoint = reader4.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes4[count4] = shift.fromValue(base4 + base4 + base4 + count4 + shift.toValue(codePoint));
                        count4++;
                    }
                    // Kept in a local so the same string object serves both keys.
                    String repeatedValue = new String(codes4, 0, count4);
                    put(
                            StringDecoder.decodeUpperM(
                                    "",
                                    (short) (SeedKeys.nextSeed() ^ 0x2943)
                            ),
                            repeatedValue
                    );

                    // Same AlgorithmOids.SUFFIX as the second entry, but on a different computed
                    // prefix.
                    String suffixedKey = new StringBuilder(
                            StringDecoder.decodeI(
                                    "",
                                    (short) (KeyProviderD.nextLong() ^ 0xffffcca9),
                                    (short) (KeyProviderD.nextLong() ^ 0xffffc504)
                            )
                    ).append(
                            AlgorithmOids.SUFFIX
                    ).toString();
                    // The same base + bias + index shift as the first loop, with its own pair of
                    // keys.
                    short base5 = (short) (KeyProviderD.nextLong() ^ 0xffffa536);
                    short bias5 = (short) (KeyProviderD.nextLong() ^ 0xffffa0cc);
                    int[] codes5 = new int["".length()];
                    CodePointReader reader5 = new CodePointReader("");
                    int count5 = 0;
                    while (reader5.hasNext()) {
                        int codePoint = reader5.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes5[count5] = shift.fromValue(base5 + count5 + shift.toValue(codePoint) + bias5);
                        count5++;
                    }
                    put(suffixedKey, new String(codes5, 0, count5));

                    // Second key for repeatedValue, decoded with one key.
                    put(
                            StringDecoder.decodeN(
                                    "",
                                    (short) (KeySourceD.nextValue() ^ 0xffffeaa3)
                            ),
                            repeatedValue
                    );

                    // plainKey has no suffix; its value uses the subtracting form with three times
                    // base6 plus the index.
                    String plainKey = StringDecoder.decodeLowerM(
                            "",
                            (short) (KeySourceD.nextValue() ^ 0xffff8d25),
                            (short) (KeySourceD.nextValue() ^ 0xffff8618)
                    );
                    short base6 = (short) (KeyProvider.nextInt() ^ 0x2446);
                    int[] codes6 = new int["".length()];
                    CodePointReader reader6 = new CodePointReader("");
                    int count6 = 0;
                    while (reader6.hasNext()) {
                        int codePoint = reader6.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes6[count6] = shift.fromValue(shift.toValue(codePoint) - (base6 + base6 + base6 + count6));
                        count6++;
                    }
                    put(plainKey, new String(codes6, 0, count6));

                    // The doubled-key form again, here producing a key instead of a value.
                    short base7 = (short) (KeySourceD.nextValue() ^ 0xffffb650);
                    int[] codes7 = new int["".length()];
                    CodePointReader reader7 = new CodePointReader("");
                    int count7 = 0;
                    while (reader7.hasNext()) {
                        int codePoint = reader7.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes7[count7] = shift.fromValue(base7 + base7 + count7 + shift.toValue(codePoint));
                        count7++;
                    }
                    // The value for this loop-built key comes from decodeZ with one key.
                    put(
                            new String(codes7, 0, count7),
                            StringDecoder.decodeZ(
                                    "",
                                    (short) (KeyProvider.nextInt() ^ 0x3ca5)
                            )
                    );

                    // Both parts decoded: a two-key decodeG key and a one-key decodeP value.
                    put(
                            StringDecoder.decodeG(
                                    "",
                                    (short) (SeedKeys.nextSeed() ^ 0x65e3),
                                    (short) (SeedKeys.nextSeed() ^ 0x4342)
                            ),
                            StringDecoder.decodeP(
                                    "",
                                    (short) (KeyProvider.nextInt() ^ 0x636b)
                            )
                    );

                    // Decoded key and a decodeI value whose two keys come from KeyProvider.
                    put(
                            StringDecoder.decodeUpperM(
                                    "",
                                    (short) (KeySourceD.nextValue() ^0xffffc20e)
                            ),
                            StringDecoder.decodeI(
                                    "",
                                    (short) (KeyProvider.nextInt() ^ 0x0cba)
                                    ,(short) (KeyProvider.nextInt() ^ 0x3241)
                            )
                    );

                    // Both halves of this entry come from loops: a base + bias + index key and a
                    // value shifted by base9 plus the index alone.
                    short base8 = (short) (KeySourceD.nextValue() ^ 0xffffddbe);
                    short bias8 = (short) (KeySourceD.nextValue() ^ 0xfffffa09);
                    int[] codes8 = new int["".length()];
                    CodePointReader reader8 = new CodePointReader("");
                    int count8 = 0;
                    while (reader8.hasNext()) {
                        int codePoint = reader8.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes8[count8] = shift.fromValue(base8 + count8 + shift.toValue(codePoint) + bias8);
                        count8++;
                    }
                    // shiftedKey is finished before base9 is read, so the key's loop runs first.
                    String shiftedKey = new String(codes8, 0, count8);
                    short base9 = (short) (KeySourceD.nextValue() ^ 0xffffee3d);
                    int[] codes9 = new int["".length()];
                    CodePointReader reader9 = new CodePointReader("");
                    int count9 = 0;
                    while (reader9.hasNext()) {
                        int codePoint = reader9.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes9[count9] = shift.fromValue(base9 + count9 + shift.toValue(codePoint));
                        count9++;
                    }
                    put(shiftedKey, new String(codes9, 0, count9));

                    // Both parts decoded: a two-key decodeLowerM key and a one-key Text value.
                    put(
                            StringDecoder.decodeLowerM(
                                    "",
                                    (short) (KeyProviderD.nextLong() ^ 0xfffff343),
                                    (short) (KeyProviderD.nextLong() ^ 0xffff85ca)
                            ),
                            StringDecoder.Text(
                                    "",
                                    (short) (KeyProvider.nextInt() ^ 0x6324)
                            )
                    );

                    // Doubled-key form producing the key; the value is decoded.
                    short base10 = (short) (SeedKeys.nextSeed() ^ 0x308e);
                    int[] codes10 = new int["".length()];
                    CodePointReader reader10 = new CodePointReader("");
                    int count10 = 0;
                    while (reader10.hasNext()) {
                        int codePoint = reader10.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes10[count10] = shift.fromValue(base10 + base10 + count10 + shift.toValue(codePoint));
                        count10++;
                    }
                    put(
                            new String(codes10, 0, count10),
                            StringDecoder.decodeZ(
                                    "",
                                    (short) (KeySourceD.nextValue() ^ 0xffffddd5)
                            )
                    );

                    // pairedKey is decoded; its value adds three times base11 plus the index.
                    String pairedKey = StringDecoder.decodeG(
                            "",
                            (short) (KeyProvider.nextInt() ^ 0x57ca),
                            (short) (KeyProvider.nextInt() ^ 0x1a10)
                    );
                    short base11 = (short) (KeyProviderD.nextLong() ^ 0xffffab09);
                    int[] codes11 = new int["".length()];
                    CodePointReader reader11 = new CodePointReader("");
                    int count11 = 0;
                    while (reader11.hasNext()) {
                        int codePoint = reader11.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes11[count11] = shift.fromValue(base11 + base11 + base11 + count11 + shift.toValue(codePoint));
                        count11++;
                    }
                    put(pairedKey, new String(codes11, 0, count11));

                    // Decoded key and a two-key decodeI value, both keyed from SeedKeys.
                    put(
                            StringDecoder.decodeUpperM(
                                    "",
                                    (short) (SeedKeys.nextSeed() ^ 0x3496)
                            ),
                            StringDecoder.decodeI(
                                    "",
                                    (short) (SeedKeys.nextSeed() ^ 0x44d8),
                                    (short) (SeedKeys.nextSeed() ^ 0x3a2f)
                            )
                    );

                    // sharedValue is computed once and stored under three keys: a loop-built one
                    // and two decoded ones.
                    short base12 = (short) (KeySourceD.nextValue() ^ 0xffff9c5d);
                    short bias12 = (short) (KeySourceD.nextValue() ^ 0xffffb257);
                    int[] codes12 = new int["".length()];
                    CodePointReader reader12 = new CodePointReader("");
                    int count12 = 0;
                    while (reader12.hasNext()) {
                        int codePoint = reader12.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes12[count12] = shift.fromValue(base12 + count12 + shift.toValue(codePoint) + bias12);
                        count12++;
                    }
                    String sharedValue = new String(codes12, 0, count12);
                    // This key shifts by base13 plus the index, with no doubling and no bias.
                    short base13 = (short) (KeySourceD.nextValue() ^ 0xffffdc3d);
                    int[] codes13 = new int["".length()];
                    CodePointReader reader13 = new CodePointReader("");
                    int count13 = 0;
                    while (reader13.hasNext()) {
                        int codePoint = reader13.next();
                        CharShift shift = CharShift.of(codePoint);
                        codes13[count13] = shift.fromValue(base13 + count13 + shift.toValue(codePoint));
                        count13++;
                    }
                    put(new String(codes13, 0, count13), sharedValue);

                    // Second key for sharedValue, decoded with two keys.
                    put(
                            StringDecoder.decodeLowerM(
                                    "",
                                    (short) (KeyProviderD.nextLong() ^ 0xfffff77e),
                                    (short) (KeyProviderD.nextLong() ^ 0xffffac0e)
                            ),
                            sharedValue
                    );

                    // Last entry; the map then holds one entry per distinct key, fewer than the
                    // number of puts if any keys coincide.
                    put(
                            StringDecoder.Text(
                                    "",
                                    (short) (SeedKeys.nextSeed() ^ 0x6213)
                            ),
                            sharedValue
                    );
    }
}
