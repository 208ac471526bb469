/*
 * Fills a HashMap, during construction, with String keys and values, most of them rebuilt by
 * shifting the code points of literals or returned by StringDecoder methods that take seed-derived
 * shorts. The constructor rebuilds each key and value in turn. It reuses several values, and
 * prefixes joined with SuffixConstants, ModeConstants or TypeConstants suffixes, across many keys,
 * and hands groups of names to addEntries. addEntries stores one composed name under a prefixed
 * key, then points alias keys and type-based keys back at that name. All state lives in the map
 * itself; HashMap.put replaces the value for an equal key, so the call order decides what stays.
 */
package app.core;

import java.util.HashMap;

/**
 * Extends the raw HashMap, so keys and values are typed Object and each put is unchecked; lookups
 * must use keys equal (by String.equals) to the ones built here.
 */
public class EncodedKeyMap
  extends HashMap
{
  /**
   * Does all the filling eagerly, so the map is complete once construction returns; every seed()
   * call happens here, at construction time, in source order.
   */
  public EncodedKeyMap()
  {
    // Each loop decodes an obfuscated string one code point at a time.
    short shift0 = (short)(KeySourceD.seed() ^ 0xffffef1c);
    short offset0 = (short)(KeySourceD.seed() ^ 0xffff8d72);
    // The array is sized by the literal's char count, so the reader must yield no more values than
    // that, or the store below throws ArrayIndexOutOfBoundsException; the String is then built
    // from only the first count0 slots.
    int[] codes0 = new int["".length()];
    CodePointReader reader0 = new CodePointReader("");
    int count0 = 0;
    while (reader0.hasNext())
    {
      int codePoint = reader0.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      // Subtracts the shift plus the position, then the offset. For example, with shift 5, offset
      // 2 and the third code point (count0 = 2), a code of 100 becomes 100 - (5 + 2) - 2 = 91
      // before fromCode maps it back, so equal characters at different positions come out
      // differently.
      codes0[count0] = mapper.fromCode(mapper.toCode(codePoint) - (shift0 + count0) - offset0);
      count0++;
    }
    // Java evaluates the key argument before the value argument, so the SeedKeys.seed() call for
    // the value runs after the loop that builds the key.
    put(new String(codes0, 0, count0), StringDecoder.Text("", (short)(SeedKeys.seed() ^ 0x265c)));
    short shift1 = (short)(KeyProvider3.seed() ^ 0x429a);
    int[] codes1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext())
    {
      int codePoint = reader1.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      // Adds the shift twice plus the position. With shift 4, index 1 and code 50 this gives 4 + 4
      // + 1 + 50 = 59; the sum is computed in int, so it is not wrapped back into the short range.
      codes1[count1] = mapper.fromCode(shift1 + shift1 + count1 + mapper.toCode(codePoint));
      count1++;
    }
    // Kept in a local because the value's loop runs in between; the put below pairs the two.
    String entryKey1 = new String(codes1, 0, count1);
    short shift2 = (short)(KeyProvider3.seed() ^ 0x3183);
    int[] codes2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext())
    {
      int codePoint = reader2.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      // Same pattern with a single shift subtracted: code minus (shift + index).
      codes2[count2] = mapper.fromCode(mapper.toCode(codePoint) - (shift2 + count2));
      count2++;
    }
    put(entryKey1, new String(codes2, 0, count2));
    short shift3 = (short)(KeySourceD.seed() ^ 0xffff8173);
    short offset3 = (short)(KeySourceD.seed() ^ 0xffffa0f7);
    int[] codes3 = new int["".length()];
    CodePointReader reader3 = new CodePointReader("");
    int count3 = 0;
    while (reader3.hasNext())
    {
      int codePoint = reader3.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      // Adds shift and index, then subtracts the offset; for shift 3, index 0, code 70 and offset
      // 10 the result is 63.
      codes3[count3] = mapper.fromCode(shift3 + count3 + mapper.toCode(codePoint) - offset3);
      count3++;
    }
    String entryKey2 = new String(codes3, 0, count3);
    short shift4 = (short)(KeyProvider3.seed() ^ 0x1b89);
    int[] codes4 = new int["".length()];
    CodePointReader reader4 = new CodePointReader("");
    int count4 = 0;
    while (reader4.hasNext())
    {
      int codePoint = reader4.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      // Triple shift: with shift 2, index 4 and code 40 the result is 2 + 2 + 2 + 4 + 40 = 50.
      codes4[count4] = mapper.fromCode(shift4 + shift4 + shift4 + count4 + mapper.toCode(codePoint));
      count4++;
    }
    put(entryKey2, new String(codes4, 0, count4));
    short shift5 = (short)(KeyProviderD.seed() ^ 0xffffed72);
    int[] codes5 = new int["".length()];
    CodePointReader reader5 = new CodePointReader("");
    int count5 = 0;
    while (reader5.hasNext())
    {
      int codePoint = reader5.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes5[count5] = mapper.fromCode(mapper.toCode(codePoint) - (shift5 + shift5 + count5));
      count5++;
    }
    // This prefix is never stored on its own; it is only joined with the alternate and extra
    // suffixes in the next lines, giving two keys that differ only in their ending.
    String basePrefix = new String(codes5, 0, count5);
    // The key is basePrefix followed by the text of ALT_SUFFIX; StringBuilder.append renders a
    // non-String constant through its string form.
    String altKey = new StringBuilder(basePrefix).append(SuffixConstants.ALT_SUFFIX).toString();
    short shift6 = (short)(KeyProvider3.seed() ^ 0x4d4c);
    short offset6 = (short)(KeyProvider3.seed() ^ 0x5260);
    int[] codes6 = new int["".length()];
    CodePointReader reader6 = new CodePointReader("");
    int count6 = 0;
    while (reader6.hasNext())
    {
      int codePoint = reader6.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes6[count6] = mapper.fromCode(mapper.toCode(codePoint) - (shift6 + count6) + offset6);
      count6++;
    }
    put(altKey, new String(codes6, 0, count6));
    String extraKey = new StringBuilder(basePrefix).append(SuffixConstants.EXTRA_SUFFIX).toString();
    short shift7 = (short)(KeyProviderD.seed() ^ 0xffffa626);
    short offset7 = (short)(KeyProviderD.seed() ^ 0xffffca5f);
    int[] codes7 = new int["".length()];
    CodePointReader reader7 = new CodePointReader("");
    int count7 = 0;
    while (reader7.hasNext())
    {
      int codePoint = reader7.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes7[count7] = mapper.fromCode(shift7 + count7 + mapper.toCode(codePoint) + offset7);
      count7++;
    }
    put(extraKey, new String(codes7, 0, count7));
    // The single-argument and two-argument StringDecoder calls take one or two seed-derived
    // shorts; arguments are evaluated left to right, so the key's seed call runs before the
    // value's.
    put(StringDecoder.decode("", (short)(KeySourceD.seed() ^ 0xffff9a5c)), StringDecoder.decipher("", (short)(SeedKeys.seed() ^ 0x6001), (short)(SeedKeys.seed() ^ 0x2227)));
    put(StringDecoder.Text("", (short)(KeyProviderD.seed() ^ 0xffffad01)), StringDecoder.reveal("", (short)(KeyProvider3.seed() ^ 0x17a1)));
    put(StringDecoder.unmask("", (short)(SeedKeys.seed() ^ 0x7917)), StringDecoder.unscramble("", (short)(KeyProvider3.seed() ^ 0x9f), (short)(KeyProvider3.seed() ^ 0x2896)));
    short shift8 = (short)(KeyProviderD.seed() ^ 0xffffc82a);
    int[] codes8 = new int["".length()];
    CodePointReader reader8 = new CodePointReader("");
    int count8 = 0;
    while (reader8.hasNext())
    {
      int codePoint = reader8.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes8[count8] = mapper.fromCode(shift8 + shift8 + shift8 + count8 + mapper.toCode(codePoint));
      count8++;
    }
    String entryKey3 = new String(codes8, 0, count8);
    short shift9 = (short)(KeyProvider3.seed() ^ 0x63c5);
    int[] codes9 = new int["".length()];
    CodePointReader reader9 = new CodePointReader("");
    int count9 = 0;
    while (reader9.hasNext())
    {
      int codePoint = reader9.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes9[count9] = mapper.fromCode(mapper.toCode(codePoint) - (shift9 + shift9 + count9));
      count9++;
    }
    put(entryKey3, new String(codes9, 0, count9));
    // The key comes from a decoder call and the value from the loop after it, which stays in the
    // counted-loop format.
    String entryKey4 = StringDecoder.recover("", (short)(SeedKeys.seed() ^ 0x2bff), (short)(SeedKeys.seed() ^ 0x7a06));
    short shift10 = (short)(KeyProviderD.seed() ^ 0xffffb628);
    short offset10 = (short)(KeyProviderD.seed() ^ 0xffff8a67);
    int[] codes10 = new int["".length()];
    CodePointReader reader10 = new CodePointReader("");
    int count10 = 0;
    while (reader10.hasNext())
    {
      int codePoint = reader10.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes10[count10] = mapper.fromCode(shift10 + count10 + mapper.toCode(codePoint) + offset10);
      count10++;
    }
    put(entryKey4, new String(codes10, 0, count10));
    // familyPrefix is reused to build four keys: with BASE_SUFFIX, ALT_SUFFIX, EXTRA_SUFFIX and
    // ModeConstants.MODE_SUFFIX.
    String familyPrefix = StringDecoder.decode("", (short)(KeyProvider3.seed() ^ 0x264c));
    String baseKey = new StringBuilder(familyPrefix).append(SuffixConstants.BASE_SUFFIX).toString();
    // Decoded once and stored under both the base and alternate keys of this family, and later
    // under secondPrefix plus ALT_SUFFIX, so all three keys map to the same String instance.
    String sharedValue = StringDecoder.decipher("", (short)(KeyProvider3.seed() ^ 0x345a), (short)(KeyProvider3.seed() ^ 0x67b7));
    put(baseKey, sharedValue);
    put(new StringBuilder(familyPrefix).append(SuffixConstants.ALT_SUFFIX).toString(), sharedValue);
    String familyExtraKey = new StringBuilder(familyPrefix).append(SuffixConstants.EXTRA_SUFFIX).toString();
    // Reused below with secondPrefix plus EXTRA_SUFFIX, so both extra-suffix keys share one value.
    String extraValue = StringDecoder.Text("", (short)(SeedKeys.seed() ^ 0x5c3d));
    put(familyExtraKey, extraValue);
    short shift11 = (short)(SeedKeys.seed() ^ 0x47a6);
    int[] codes11 = new int["".length()];
    CodePointReader reader11 = new CodePointReader("");
    int count11 = 0;
    while (reader11.hasNext())
    {
      int codePoint = reader11.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes11[count11] = mapper.fromCode(shift11 + shift11 + count11 + mapper.toCode(codePoint));
      count11++;
    }
    String entryKey5 = new String(codes11, 0, count11);
    short shift12 = (short)(SeedKeys.seed() ^ 0x1dc6);
    int[] codes12 = new int["".length()];
    CodePointReader reader12 = new CodePointReader("");
    int count12 = 0;
    while (reader12.hasNext())
    {
      int codePoint = reader12.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes12[count12] = mapper.fromCode(mapper.toCode(codePoint) - (shift12 + count12));
      count12++;
    }
    put(entryKey5, new String(codes12, 0, count12));
    // aliasValue is decoded once and then stored under five keys: the restore and resolve results
    // here, familyPrefix plus MODE_SUFFIX, and the two keys put just after entryKey7.
    String aliasValue = StringDecoder.unscramble("", (short)(KeySourceD.seed() ^ 0xffffcbe8), (short)(KeySourceD.seed() ^ 0xffff8a73));
    put(StringDecoder.restore("", (short)(KeySourceD.seed() ^ 0xffff8079)), aliasValue);
    put(StringDecoder.resolve("", (short)(KeySourceD.seed() ^ 0xffffe7f0)), aliasValue);
    put(new StringBuilder(familyPrefix).append(ModeConstants.MODE_SUFFIX).toString(), aliasValue);
    short shift13 = (short)(KeyProvider3.seed() ^ 0x25f2);
    short offset13 = (short)(KeyProvider3.seed() ^ 0x144a);
    int[] codes13 = new int["".length()];
    CodePointReader reader13 = new CodePointReader("");
    int count13 = 0;
    while (reader13.hasNext())
    {
      int codePoint = reader13.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      // Subtracts shift plus index, then adds the offset back: with shift 6, index 1, offset 4 and
      // code 80 the result is 80 - 7 + 4 = 77.
      codes13[count13] = mapper.fromCode(mapper.toCode(codePoint) - (shift13 + count13) + offset13);
      count13++;
    }
    put(new String(codes13, 0, count13), StringDecoder.translate("", (short)(KeyProvider3.seed() ^ 0x19a9), (short)(KeyProvider3.seed() ^ 0x3ccf)));
    short shift14 = (short)(SeedKeys.seed() ^ 0x6fd8);
    int[] codes14 = new int["".length()];
    CodePointReader reader14 = new CodePointReader("");
    int count14 = 0;
    while (reader14.hasNext())
    {
      int codePoint = reader14.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes14[count14] = mapper.fromCode(shift14 + count14 + mapper.toCode(codePoint));
      count14++;
    }
    put(new String(codes14, 0, count14), StringDecoder.decipher("", (short)(KeyProvider3.seed() ^ 0x2185), (short)(KeyProvider3.seed() ^ 0x2265)));
    short shift15 = (short)(KeySourceD.seed() ^ 0xffff9ebf);
    int[] codes15 = new int["".length()];
    CodePointReader reader15 = new CodePointReader("");
    int count15 = 0;
    while (reader15.hasNext())
    {
      int codePoint = reader15.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes15[count15] = mapper.fromCode(mapper.toCode(codePoint) - (shift15 + shift15 + shift15 + count15));
      count15++;
    }
    // Built once and stored under the two keys from reveal and restore, with an unrelated entry
    // put between them.
    String sharedAlias = new String(codes15, 0, count15);
    put(StringDecoder.reveal("", (short)(KeyProvider3.seed() ^ 0xde9)), sharedAlias);
    put(StringDecoder.unmask("", (short)(KeyProviderD.seed() ^ 0xffff92e8)), StringDecoder.unscramble("", (short)(KeyProvider3.seed() ^ 0x6222), (short)(KeyProvider3.seed() ^ 0x46fa)));
    put(StringDecoder.restore("", (short)(KeyProvider3.seed() ^ 0x245e)), sharedAlias);
    short shift16 = (short)(SeedKeys.seed() ^ 0x1453);
    int[] codes16 = new int["".length()];
    CodePointReader reader16 = new CodePointReader("");
    int count16 = 0;
    while (reader16.hasNext())
    {
      int codePoint = reader16.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes16[count16] = mapper.fromCode(mapper.toCode(codePoint) - (shift16 + shift16 + count16));
      count16++;
    }
    String entryKey6 = new String(codes16, 0, count16);
    short shift17 = (short)(KeySourceD.seed() ^ 0xffff8086);
    short offset17 = (short)(KeySourceD.seed() ^ 0xffffb05f);
    int[] codes17 = new int["".length()];
    CodePointReader reader17 = new CodePointReader("");
    int count17 = 0;
    while (reader17.hasNext())
    {
      int codePoint = reader17.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes17[count17] = mapper.fromCode(mapper.toCode(codePoint) - (shift17 + count17) + offset17);
      count17++;
    }
    put(entryKey6, new String(codes17, 0, count17));
    short shift18 = (short)(KeyProviderD.seed() ^ 0xffffde0e);
    short offset18 = (short)(KeyProviderD.seed() ^ 0xffffe813);
    int[] codes18 = new int["".length()];
    CodePointReader reader18 = new CodePointReader("");
    int count18 = 0;
    while (reader18.hasNext())
    {
      int codePoint = reader18.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes18[count18] = mapper.fromCode(shift18 + count18 + mapper.toCode(codePoint) + offset18);
      count18++;
    }
    // secondPrefix is paired with the same suffix constants as familyPrefix and reuses that
    // family's sharedValue and extraValue, so its alternate and extra keys resolve to the same
    // strings; it gets no base or mode key here.
    String secondPrefix = new String(codes18, 0, count18);
    put(new StringBuilder(secondPrefix).append(SuffixConstants.ALT_SUFFIX).toString(), sharedValue);
    put(new StringBuilder(secondPrefix).append(SuffixConstants.EXTRA_SUFFIX).toString(), extraValue);
    short shift19 = (short)(KeyProvider3.seed() ^ 0x6b2c);
    int[] codes19 = new int["".length()];
    CodePointReader reader19 = new CodePointReader("");
    int count19 = 0;
    while (reader19.hasNext())
    {
      int codePoint = reader19.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes19[count19] = mapper.fromCode(shift19 + count19 + mapper.toCode(codePoint));
      count19++;
    }
    String entryKey7 = new String(codes19, 0, count19);
    short shift20 = (short)(KeySourceD.seed() ^ 0xffffe95f);
    short offset20 = (short)(KeySourceD.seed() ^ 0xffffb518);
    int[] codes20 = new int["".length()];
    CodePointReader reader20 = new CodePointReader("");
    int count20 = 0;
    while (reader20.hasNext())
    {
      int codePoint = reader20.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes20[count20] = mapper.fromCode(mapper.toCode(codePoint) - (shift20 + count20) - offset20);
      count20++;
    }
    put(entryKey7, new String(codes20, 0, count20));
    put(StringDecoder.Text("", (short)(KeyProviderD.seed() ^ 0xffffb7f5)), aliasValue);
    put(StringDecoder.reveal("", (short)(SeedKeys.seed() ^ 0x5f35)), aliasValue);
    put(StringDecoder.unmask("", (short)(SeedKeys.seed() ^ 0x5542)), StringDecoder.unscramble("", (short)(KeyProviderD.seed() ^ 0xffffd55c), (short)(KeyProviderD.seed() ^ 0xfffff400)));
    // The key is decoded before the value's loop runs and is held until the put at the end of that
    // loop.
    String entryKey8 = StringDecoder.restore("", (short)(SeedKeys.seed() ^ 0x64f5));
    short shift21 = (short)(SeedKeys.seed() ^ 0x7c64);
    int[] codes21 = new int["".length()];
    CodePointReader reader21 = new CodePointReader("");
    int count21 = 0;
    while (reader21.hasNext())
    {
      int codePoint = reader21.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes21[count21] = mapper.fromCode(mapper.toCode(codePoint) - (shift21 + shift21 + count21));
      count21++;
    }
    put(entryKey8, new String(codes21, 0, count21));
    // commonValue serves as the value of eight keys in the next block and is then passed as the
    // suffix argument to the four addEntries calls that use AttributeType-named arguments, so it
    // ends up inside the composed names too.
    String commonValue = StringDecoder.recover("", (short)(KeySourceD.seed() ^ 0xffffe5d8), (short)(KeySourceD.seed() ^ 0xffffcfad));
    put(StringDecoder.translate("", (short)(SeedKeys.seed() ^ 0x3892), (short)(SeedKeys.seed() ^ 0x1267)), commonValue);
    short shift22 = (short)(KeyProvider3.seed() ^ 0x308c);
    int[] codes22 = new int["".length()];
    CodePointReader reader22 = new CodePointReader("");
    int count22 = 0;
    while (reader22.hasNext())
    {
      int codePoint = reader22.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes22[count22] = mapper.fromCode(shift22 + count22 + mapper.toCode(codePoint));
      count22++;
    }
    put(new String(codes22, 0, count22), commonValue);
    short shift23 = (short)(KeySourceD.seed() ^ 0xffffb820);
    short offset23 = (short)(KeySourceD.seed() ^ 0xffffedf7);
    int[] codes23 = new int["".length()];
    CodePointReader reader23 = new CodePointReader("");
    int count23 = 0;
    while (reader23.hasNext())
    {
      int codePoint = reader23.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes23[count23] = mapper.fromCode(mapper.toCode(codePoint) - (shift23 + count23) - offset23);
      count23++;
    }
    put(new String(codes23, 0, count23), commonValue);
    put(StringDecoder.Text("", (short)(SeedKeys.seed() ^ 0x5f12)), commonValue);
    put(StringDecoder.reveal("", (short)(KeyProvider3.seed() ^ 0x20d9)), commonValue);
    put(StringDecoder.unmask("", (short)(SeedKeys.seed() ^ 0x21ea)), commonValue);
    short shift24 = (short)(SeedKeys.seed() ^ 0x1a62);
    short offset24 = (short)(SeedKeys.seed() ^ 0x27f4);
    int[] codes24 = new int["".length()];
    CodePointReader reader24 = new CodePointReader("");
    int count24 = 0;
    while (reader24.hasNext())
    {
      int codePoint = reader24.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      // Adds shift and index, then subtracts the offset; the offset, like the shift, is a seed XOR
      // constant cut to a short.
      codes24[count24] = mapper.fromCode(shift24 + count24 + mapper.toCode(codePoint) - offset24);
      count24++;
    }
    put(new String(codes24, 0, count24), commonValue);
    short shift25 = (short)(SeedKeys.seed() ^ 0x785d);
    int[] codes25 = new int["".length()];
    CodePointReader reader25 = new CodePointReader("");
    int count25 = 0;
    while (reader25.hasNext())
    {
      int codePoint = reader25.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes25[count25] = mapper.fromCode(shift25 + shift25 + shift25 + count25 + mapper.toCode(codePoint));
      count25++;
    }
    // typePrefix is joined with TypeConstants.TYPE_SUFFIX for one more key that maps to
    // commonValue.
    String typePrefix = new String(codes25, 0, count25);
    put(new StringBuilder(typePrefix).append(TypeConstants.TYPE_SUFFIX).toString(), commonValue);
    // The type value is passed as addEntries' last argument, whose text becomes part of two
    // type-based keys there.
    AttributeType primaryType = SuffixConstants.PRIMARY_TYPE;
    String firstName = StringDecoder.resolve("", (short)(KeySourceD.seed() ^ 0xffffc468));
    // Builds name = firstName + separator + commonValue inside addEntries and maps it to the
    // recover() result; firstName is kept because it is reused at the end with a different suffix.
    addEntries(firstName, commonValue, StringDecoder.recover("", (short)(KeyProviderD.seed() ^ 0xffffc091), (short)(KeyProviderD.seed() ^ 0xffffe993)), primaryType);
    AttributeType secondaryType = SuffixConstants.SECONDARY_TYPE;
    String secondName = StringDecoder.translate("", (short)(KeyProvider3.seed() ^ 0x4597), (short)(KeyProvider3.seed() ^ 0x28f5));
    short shift26 = (short)(SeedKeys.seed() ^ 0x7b85);
    int[] codes26 = new int["".length()];
    CodePointReader reader26 = new CodePointReader("");
    int count26 = 0;
    while (reader26.hasNext())
    {
      int codePoint = reader26.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes26[count26] = mapper.fromCode(shift26 + count26 + mapper.toCode(codePoint));
      count26++;
    }
    // The value for this name comes from the loop just above; secondName is also kept for reuse in
    // the last block.
    addEntries(secondName, commonValue, new String(codes26, 0, count26), secondaryType);
    AttributeType tertiaryType = SuffixConstants.TERTIARY_TYPE;
    String thirdName = StringDecoder.decipher("", (short)(KeyProvider3.seed() ^ 0x7147), (short)(KeyProvider3.seed() ^ 0x11da));
    short shift27 = (short)(KeyProvider3.seed() ^ 0x4827);
    int[] codes27 = new int["".length()];
    CodePointReader reader27 = new CodePointReader("");
    int count27 = 0;
    while (reader27.hasNext())
    {
      int codePoint = reader27.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes27[count27] = mapper.fromCode(mapper.toCode(codePoint) - (shift27 + shift27 + shift27 + count27));
      count27++;
    }
    // The triple-shift loop subtracts three shifts plus the index, so with shift 1, index 2 and
    // code 30 the result is 30 - (1 + 1 + 1 + 2) = 25.
    addEntries(thirdName, commonValue, new String(codes27, 0, count27), tertiaryType);
    AttributeType quaternaryType = SuffixConstants.QUATERNARY_TYPE;
    // Here the prefix and the value both come straight from decoder calls, with commonValue again
    // as the suffix.
    addEntries(StringDecoder.reveal("", (short)(SeedKeys.seed() ^ 0x30ce)), commonValue, StringDecoder.unmask("", (short)(KeySourceD.seed() ^ 0xffffdca5)), quaternaryType);
    AttributeType finalType = TypeConstants.FINAL_TYPE;
    short shift28 = (short)(KeySourceD.seed() ^ 0xffff9b7a);
    short offset28 = (short)(KeySourceD.seed() ^ 0xffffd283);
    int[] codes28 = new int["".length()];
    CodePointReader reader28 = new CodePointReader("");
    int count28 = 0;
    while (reader28.hasNext())
    {
      int codePoint = reader28.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes28[count28] = mapper.fromCode(shift28 + count28 + mapper.toCode(codePoint) - offset28);
      count28++;
    }
    String fourthName = new String(codes28, 0, count28);
    short shift29 = (short)(KeyProviderD.seed() ^ 0xffffe509);
    int[] codes29 = new int["".length()];
    CodePointReader reader29 = new CodePointReader("");
    int count29 = 0;
    while (reader29.hasNext())
    {
      int codePoint = reader29.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes29[count29] = mapper.fromCode(shift29 + shift29 + shift29 + count29 + mapper.toCode(codePoint));
      count29++;
    }
    // fourthName and its value both come from counted loops; the type argument comes from
    // TypeConstants rather than SuffixConstants.
    addEntries(fourthName, commonValue, new String(codes29, 0, count29), finalType);
    short shift30 = (short)(KeyProviderD.seed() ^ 0xffffe3e9);
    int[] codes30 = new int["".length()];
    CodePointReader reader30 = new CodePointReader("");
    int count30 = 0;
    while (reader30.hasNext())
    {
      int codePoint = reader30.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes30[count30] = mapper.fromCode(mapper.toCode(codePoint) - (shift30 + shift30 + count30));
      count30++;
    }
    String entryKey9 = new String(codes30, 0, count30);
    short shift31 = (short)(KeyProviderD.seed() ^ 0xffffbc78);
    short offset31 = (short)(KeyProviderD.seed() ^ 0xffff8195);
    int[] codes31 = new int["".length()];
    CodePointReader reader31 = new CodePointReader("");
    int count31 = 0;
    while (reader31.hasNext())
    {
      int codePoint = reader31.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes31[count31] = mapper.fromCode(mapper.toCode(codePoint) - (shift31 + count31) + offset31);
      count31++;
    }
    put(entryKey9, new String(codes31, 0, count31));
    short shift32 = (short)(KeySourceD.seed() ^ 0xffffd667);
    short offset32 = (short)(KeySourceD.seed() ^ 0xffffc8fa);
    int[] codes32 = new int["".length()];
    CodePointReader reader32 = new CodePointReader("");
    int count32 = 0;
    while (reader32.hasNext())
    {
      int codePoint = reader32.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes32[count32] = mapper.fromCode(shift32 + count32 + mapper.toCode(codePoint) + offset32);
      count32++;
    }
    String entryKey10 = new String(codes32, 0, count32);
    short shift33 = (short)(KeyProviderD.seed() ^ 0xffffebe2);
    int[] codes33 = new int["".length()];
    CodePointReader reader33 = new CodePointReader("");
    int count33 = 0;
    while (reader33.hasNext())
    {
      int codePoint = reader33.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes33[count33] = mapper.fromCode(shift33 + count33 + mapper.toCode(codePoint));
      count33++;
    }
    put(entryKey10, new String(codes33, 0, count33));
    short shift34 = (short)(SeedKeys.seed() ^ 0x2099);
    short offset34 = (short)(SeedKeys.seed() ^ 0x23db);
    int[] codes34 = new int["".length()];
    CodePointReader reader34 = new CodePointReader("");
    int count34 = 0;
    while (reader34.hasNext())
    {
      int codePoint = reader34.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes34[count34] = mapper.fromCode(mapper.toCode(codePoint) - (shift34 + count34) - offset34);
      count34++;
    }
    String entryKey11 = new String(codes34, 0, count34);
    short shift35 = (short)(KeySourceD.seed() ^ 0xffffa6fd);
    int[] codes35 = new int["".length()];
    CodePointReader reader35 = new CodePointReader("");
    int count35 = 0;
    while (reader35.hasNext())
    {
      int codePoint = reader35.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes35[count35] = mapper.fromCode(mapper.toCode(codePoint) - (shift35 + shift35 + shift35 + count35));
      count35++;
    }
    put(entryKey11, new String(codes35, 0, count35));
    // Both the key and the value are decoder results; nothing else refers to them.
    put(StringDecoder.reveal("", (short)(KeyProvider3.seed() ^ 0x1418)), StringDecoder.unmask("", (short)(KeySourceD.seed() ^ 0xffffec3d)));
    put(StringDecoder.unscramble("", (short)(SeedKeys.seed() ^ 0x413c), (short)(SeedKeys.seed() ^ 0x54f)), StringDecoder.restore("", (short)(SeedKeys.seed() ^ 0x3486)));
    // The last three addEntries calls switch the suffix to otherValue and use AlgorithmIdentifier
    // constants, so names built from firstName and secondName end in otherValue here instead of
    // commonValue.
    AlgorithmIdentifier firstId = IdentifierConstants.FIRST_ID;
    short shift36 = (short)(KeySourceD.seed() ^ 0xffffac89);
    int[] codes36 = new int["".length()];
    CodePointReader reader36 = new CodePointReader("");
    int count36 = 0;
    while (reader36.hasNext())
    {
      int codePoint = reader36.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes36[count36] = mapper.fromCode(mapper.toCode(codePoint) - (shift36 + shift36 + count36));
      count36++;
    }
    String otherValue = new String(codes36, 0, count36);
    String fifthName = StringDecoder.recover("", (short)(KeyProviderD.seed() ^ 0xffffd3d3), (short)(KeyProviderD.seed() ^ 0xffff9d67));
    short shift37 = (short)(KeySourceD.seed() ^ 0xffffa598);
    short offset37 = (short)(KeySourceD.seed() ^ 0xffffeaa6);
    int[] codes37 = new int["".length()];
    CodePointReader reader37 = new CodePointReader("");
    int count37 = 0;
    while (reader37.hasNext())
    {
      int codePoint = reader37.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes37[count37] = mapper.fromCode(shift37 + count37 + mapper.toCode(codePoint) + offset37);
      count37++;
    }
    // fifthName appears only in this call; its value comes from the counted loop just above.
    addEntries(fifthName, otherValue, new String(codes37, 0, count37), firstId);
    AlgorithmIdentifier secondId = IdentifierConstants.SECOND_ID;
    // Reuses firstName from the earlier call, so the two composed names differ only in the suffix
    // part, and their name-keyed entries are separate unless the two suffixes are equal.
    addEntries(firstName, otherValue, StringDecoder.decode("", (short)(SeedKeys.seed() ^ 0x4e68)), secondId);
    AlgorithmIdentifier thirdId = IdentifierConstants.THIRD_ID;
    // Last write in the constructor; if any key built here equals an earlier one, this call's
    // entries replace the earlier ones.
    addEntries(secondName, otherValue, StringDecoder.decipher("", (short)(KeyProviderD.seed() ^ 0xffffc02d), (short)(KeyProviderD.seed() ^ 0xfffff48a)), thirdId);
  }
  
  // Registers one entry built from prefix and suffix, plus aliases pointing to it.
  private void addEntries(String prefix, String suffix, String value, AlgorithmIdentifier type)
  {
    // String.valueOf turns a null prefix into the text "null", so a null prefix becomes part of
    // the keys instead of throwing.
    String prefixText = String.valueOf(prefix);
    StringBuilder builder = new StringBuilder(prefixText);
    short shift0 = (short)(KeyProvider3.seed() ^ 0x1684);
    int[] codes0 = new int["".length()];
    CodePointReader reader0 = new CodePointReader("");
    int count0 = 0;
    while (reader0.hasNext())
    {
      int codePoint = reader0.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      codes0[count0] = mapper.fromCode(mapper.toCode(codePoint) - (shift0 + shift0 + shift0 + count0));
      count0++;
    }
    // name = prefix + decoded separator + suffix; with prefix "A", separator "-" and suffix "B" it
    // is "A-B". This string is both the stored key part and the value the aliases point to.
    String name = builder.append(new String(codes0, 0, count0)).append(suffix).toString();
    // The three aliases keep the same prefix and suffix but use different decoded separators
    // between them.
    String firstAlias = new StringBuilder(String.valueOf(prefix)).append(StringDecoder.reveal("", (short)(KeyProviderD.seed() ^ 0xffffecae))).append(suffix).toString();
    String secondAlias = new StringBuilder(String.valueOf(prefix)).append(StringDecoder.unmask("", (short)(KeySourceD.seed() ^ 0xffffe2b2))).append(suffix).toString();
    String thirdAlias = new StringBuilder(String.valueOf(prefix)).append(StringDecoder.unscramble("", (short)(SeedKeys.seed() ^ 0x661), (short)(SeedKeys.seed() ^ 0x6619))).append(suffix).toString();
    String namePrefix = StringDecoder.restore("", (short)(KeyProviderD.seed() ^ 0xffffb130));
    // This is the only entry that holds value; namePrefix must not be null, since
    // StringBuilder(String) throws NullPointerException on null.
    put(new StringBuilder(namePrefix).append(name).toString(), value);
    // aliasPrefix is decoded once and reused for all four alias-style keys below, so it must also
    // be non-null.
    String aliasPrefix = StringDecoder.resolve("", (short)(SeedKeys.seed() ^ 0x17a8));
    // Alias keys map to name, not to value; a caller reaching name this way must prepend
    // namePrefix to look up the stored value. If two separators decode to the same text, the
    // second put only rewrites the same pair.
    put(new StringBuilder(aliasPrefix).append(firstAlias).toString(), name);
    put(new StringBuilder(aliasPrefix).append(secondAlias).toString(), name);
    put(new StringBuilder(aliasPrefix).append(thirdAlias).toString(), name);
    // StringBuilder.append(Object) uses String.valueOf, so the key contains type's toString()
    // text, or "null"; separate calls whose types have equal text overwrite each other, and the
    // later name wins.
    put(new StringBuilder(aliasPrefix).append(type).toString(), name);
    short shift1 = (short)(KeySourceD.seed() ^ 0xffffa43c);
    short offset1 = (short)(KeySourceD.seed() ^ 0xffffc988);
    int[] codes1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext())
    {
      int codePoint = reader1.next();
      CharMapper mapper = CharMapper.forChar(codePoint);
      // Subtracts shift plus index and adds the offset, the same form the constructor uses; this
      // prefix is rebuilt on every addEntries call.
      codes1[count1] = mapper.fromCode(mapper.toCode(codePoint) - (shift1 + count1) + offset1);
      count1++;
    }
    String typePrefix = new String(codes1, 0, count1);
    // A second type-based key under a different prefix, also pointing at name, so the type text
    // reaches the name through either prefix.
    put(new StringBuilder(typePrefix).append(type).toString(), name);
  }
}
