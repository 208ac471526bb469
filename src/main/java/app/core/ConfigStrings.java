/*
 * Fills a shared Registry with string triples while the class initializes, and uses it as a
 * fallback when resolving enum constants by name. Each triple is computed by decodeString. It
 * sends its input to the two-key StringCipher routine when the second key is -1 and to the
 * three-key routine otherwise, and register stores the result as group, alias and name. parseEnum
 * first tries the exact constant name. Only when that fails does it look up the entry for the
 * enum's class name and retry with the value mapped to the given name. The static block finishes
 * before any method here can run, so every parseEnum call sees all registered triples.
 */
package app.core;

import app.core.StringCipher;

public class ConfigStrings
{
  /**
   * The single shared table. It is written only through register during static initialization and
   * read by parseEnum.
   */
  private static final Registry registry = new Registry();

  static {
    // Each registration below computes three strings and then calls register, so entries are added
    // in source order. Several strings pass through a code-point loop before decodeString.
    String str1 = decodeString(TextDecoder.unshift("", (short)(KeySourceD.key() ^ 0xFFFFBDF7)), 8, 227, 3);
    short key1 = (short)(KeySourceD.key() ^ 0xFFFFF91F);
    // The array is sized to the input's char count, which is never smaller than its code point
    // count, so the loop index cannot run past the end. Only the first count entries become the
    // String.
    int[] points1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // Each code point's offset becomes twice the key plus its index plus the original offset.
      // For example, the code point at index 2 moves by 2*key1 + 2.
      points1[count1] = decoder.fromOffset(key1 + key1 + count1 + decoder.toOffset(codePoint));
      count1++;
    }
    // Arguments go in group, alias, name order. The second argument passes -1 as key2, so
    // decodeString uses the two-key routine with 216 and 0.
    register(str1, decodeString(new String(points1, 0, count1), 216, -1, 0),
        decodeString(TextDecoder.unrotate("", (short)(MaskSource.mask() ^ 0xFFFFE5EB)), 175, -1, 0));

    short key2 = (short)(MaskSource.mask() ^ 0xFFFFA3CB);
    short key3 = (short)(MaskSource.mask() ^ 0xFFFFCA44);
    int[] points2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext()) {
      int codePoint = reader2.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // This loop adds key2 and the index, then subtracts key3. Each pair of mask-derived keys
      // cancels their shared source in the difference.
      points2[count2] = decoder.fromOffset(key2 + count2 + decoder.toOffset(codePoint) - key3);
      count2++;
    }
    // key2 here is 17 rather than -1, so this string takes the three-key routine with 189, 17 and
    // 2.
    String str2 = decodeString(new String(points2, 0, count2), 189, 17, 2);
    String str3 = decodeString(TextDecoder.unmask("", (short)(SaltSource.salt() ^ 0xCAA)), 182, 46, 0);
    short key4 = (short)(KeySourceD.key() ^ 0xFFFFAB10);
    int[] points3 = new int["".length()];
    CodePointReader reader3 = new CodePointReader("");
    int count3 = 0;
    while (reader3.hasNext()) {
      int codePoint = reader3.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // This is the reverse direction: twice the key plus the index is subtracted from each offset
      // instead of added.
      points3[count3] = decoder.fromOffset(decoder.toOffset(codePoint) - (key4 + key4 + count3));
      count3++;
    }
    register(str2, str3, decodeString(new String(points3, 0, count3), 87, -1, 2));

    short key5 = (short)(MaskSource.mask() ^ 0xFFFFB642);
    short key6 = (short)(MaskSource.mask() ^ 0xFFFFA960);
    int[] points4 = new int["".length()];
    CodePointReader reader4 = new CodePointReader("");
    int count4 = 0;
    while (reader4.hasNext()) {
      int codePoint = reader4.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // Each offset moves down by key5 plus the index and up by key6.
      points4[count4] = decoder.fromOffset(decoder.toOffset(codePoint) - (key5 + count4) + key6);
      count4++;
    }
    String str4 = decodeString(new String(points4, 0, count4), 246, -1, 1);
    short key7 = (short)(SaltSource.salt() ^ 0x1E);
    short key8 = (short)(SaltSource.salt() ^ 0x4E);
    int[] points5 = new int["".length()];
    CodePointReader reader5 = new CodePointReader("");
    int count5 = 0;
    while (reader5.hasNext()) {
      int codePoint = reader5.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // Both salt-derived keys and the index are added to each offset.
      points5[count5] = decoder.fromOffset(key7 + count5 + decoder.toOffset(codePoint) + key8);
      count5++;
    }
    String str5 = decodeString(new String(points5, 0, count5), 20, 225, 2);
    short key9 = (short)(SeedKeys.seed() ^ 0x735F);
    int[] points6 = new int["".length()];
    CodePointReader reader6 = new CodePointReader("");
    int count6 = 0;
    while (reader6.hasNext()) {
      int codePoint = reader6.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // The offset is the key plus the index plus the original, with a single key.
      points6[count6] = decoder.fromOffset(key9 + count6 + decoder.toOffset(codePoint));
      count6++;
    }
    register(str4, str5, decodeString(new String(points6, 0, count6), 78, 157, 1));

    short key10 = (short)(SaltSource.salt() ^ 0x70B4);
    short key11 = (short)(SaltSource.salt() ^ 0x3DA);
    int[] points7 = new int["".length()];
    CodePointReader reader7 = new CodePointReader("");
    int count7 = 0;
    while (reader7.hasNext()) {
      int codePoint = reader7.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // Both keys and the index are subtracted from each offset.
      points7[count7] = decoder.fromOffset(decoder.toOffset(codePoint) - (key10 + count7) - key11);
      count7++;
    }
    register(decodeString(new String(points7, 0, count7), 115, -1, 1),
        decodeString(TextDecoder.unshift("", (short)(KeySourceD.key() ^ 0xFFFFEB87)), 239, 247, 1),
        decodeString(TextDecoder.unscramble("", (short)(MaskSource.mask() ^ 0xFFFF9B9F)), 20, -1, 0));

    String str6 = decodeString(TextDecoder.unrotate("", (short)(SeedKeys.seed() ^ 0x7469)), 144, 200, 2);
    short key12 = (short)(KeySourceD.key() ^ 0xFFFFC03D);
    short key13 = (short)(KeySourceD.key() ^ 0xFFFFE8FF);
    int[] points8 = new int["".length()];
    CodePointReader reader8 = new CodePointReader("");
    int count8 = 0;
    while (reader8.hasNext()) {
      int codePoint = reader8.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // Same shape as the loop at 169, using a different key pair.
      points8[count8] = decoder.fromOffset(key12 + count8 + decoder.toOffset(codePoint) - key13);
      count8++;
    }
    String str7 = decodeString(new String(points8, 0, count8), 50, 180, 0);
    short key14 = (short)(KeySourceD.key() ^ 0xFFFFAF4E);
    int[] points9 = new int["".length()];
    CodePointReader reader9 = new CodePointReader("");
    int count9 = 0;
    while (reader9.hasNext()) {
      int codePoint = reader9.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // Three times the key is added, so index 1 moves by 3*key14 + 1.
      points9[count9] = decoder.fromOffset(key14 + key14 + key14 + count9 + decoder.toOffset(codePoint));
      count9++;
    }
    register(str6, str7, decodeString(new String(points9, 0, count9), 127, 89, 3));

    String str8 = decodeString(TextDecoder.unmix("", (short)(SaltSource.salt() ^ 0x1BAD)), 131, -1, 4);
    String str9 = decodeString(TextDecoder.unweave("", (short)(KeySourceD.key() ^ 0xFFFF9C16), (short)(KeySourceD.key() ^ 0xFFFFB01B)),
        67, 105, 3);
    short key15 = (short)(SeedKeys.seed() ^ 0x308F);
    short key16 = (short)(SeedKeys.seed() ^ 0x7A28);
    int[] points10 = new int["".length()];
    CodePointReader reader10 = new CodePointReader("");
    int count10 = 0;
    while (reader10.hasNext()) {
      int codePoint = reader10.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      points10[count10] = decoder.fromOffset(key15 + count10 + decoder.toOffset(codePoint) + key16);
      count10++;
    }
    register(str8, str9, decodeString(new String(points10, 0, count10), 78, -1, 3));

    String str10 = decodeString(TextDecoder.unfold("", (short)(MaskSource.mask() ^ 0xFFFF9149)), 34, 151, 2);
    String str11 = decodeString(TextDecoder.unblend("", (short)(SaltSource.salt() ^ 0x6E41), (short)(SaltSource.salt() ^ 0xD3C)), 239, -1, 0);
    short key17 = (short)(KeySourceD.key() ^ 0xFFFF8480);
    int[] points11 = new int["".length()];
    CodePointReader reader11 = new CodePointReader("");
    int count11 = 0;
    while (reader11.hasNext()) {
      int codePoint = reader11.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // This mirrors the loop at 257: three times the key plus the index is subtracted.
      points11[count11] = decoder.fromOffset(decoder.toOffset(codePoint) - (key17 + key17 + key17 + count11));
      count11++;
    }
    register(str10, str11, decodeString(new String(points11, 0, count11), 4, -1, 0));

    register(decodeString(TextDecoder.unscramble("", (short)(SaltSource.salt() ^ 0x2729)), 26, -1, 2),
        decodeString(TextDecoder.unrotate("", (short)(SaltSource.salt() ^ 0x501A)), 140, -1, 2),
        decodeString(TextDecoder.untangle("", (short)(SaltSource.salt() ^ 0x496F), (short)(SaltSource.salt() ^ 0x1DF9)), 208,
        225, 1));

    String str12 = decodeString(TextDecoder.unmask("", (short)(SeedKeys.seed() ^ 0x776)), 102, -1, 1);
    short key18 = (short)(SeedKeys.seed() ^ 0x7F23);
    int[] points12 = new int["".length()];
    CodePointReader reader12 = new CodePointReader("");
    int count12 = 0;
    while (reader12.hasNext()) {
      int codePoint = reader12.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      points12[count12] = decoder.fromOffset(decoder.toOffset(codePoint) - (key18 + key18 + count12));
      count12++;
    }
    String str13 = decodeString(new String(points12, 0, count12), 217, -1, 1);
    int fortyOne = constantFortyOne();
    // Evaluates to 41 * 42 % 2 = 0.
    int unusedCheck = fortyOne * (constantOne() + fortyOne) % constantTwo();
    register(str12, str13,
        decodeString(TextDecoder.unweave("", (short)(MaskSource.mask() ^ 0xFFFFEDB9), (short)(MaskSource.mask() ^ 0xFFFFBDD2)),
        158, -1, 3));

    short key19 = (short)(SeedKeys.seed() ^ 0x174);
    short key20 = (short)(SeedKeys.seed() ^ 0x74D8);
    int[] points13 = new int["".length()];
    CodePointReader reader13 = new CodePointReader("");
    int count13 = 0;
    while (reader13.hasNext()) {
      int codePoint = reader13.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      points13[count13] = decoder.fromOffset(key19 + count13 + decoder.toOffset(codePoint) + key20);
      count13++;
    }
    String str14 = decodeString(new String(points13, 0, count13), 17, -1, 0);
    short key21 = (short)(KeySourceD.key() ^ 0xFFFFDA5E);
    int[] points14 = new int["".length()];
    CodePointReader reader14 = new CodePointReader("");
    int count14 = 0;
    while (reader14.hasNext()) {
      int codePoint = reader14.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      points14[count14] = decoder.fromOffset(key21 + count14 + decoder.toOffset(codePoint));
      count14++;
    }
    String str15 = decodeString(new String(points14, 0, count14), 164, 102, 1);
    short key22 = (short)(SaltSource.salt() ^ 0x7D8D);
    short key23 = (short)(SaltSource.salt() ^ 0x6AB1);
    int[] points15 = new int["".length()];
    CodePointReader reader15 = new CodePointReader("");
    int count15 = 0;
    while (reader15.hasNext()) {
      int codePoint = reader15.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      points15[count15] = decoder.fromOffset(decoder.toOffset(codePoint) - (key22 + count15) - key23);
      count15++;
    }
    // The final argument uses the three-key routine with 124, 9 and 0.
    register(str14, str15, decodeString(new String(points15, 0, count15), 124, 9, 0));
    int otherFortyOne = constantFortyOne();
    // Same expression as before, again 0.
    int otherCheck = otherFortyOne * (constantOne() + otherFortyOne) % constantTwo();

    String str16 = decodeString(TextDecoder.unshift("", (short)(SaltSource.salt() ^ 0x5271)), 104, -1, 2);
    short key24 = (short)(KeySourceD.key() ^ 0xFFFFC00F);
    int[] points16 = new int["".length()];
    CodePointReader reader16 = new CodePointReader("");
    int count16 = 0;
    while (reader16.hasNext()) {
      int codePoint = reader16.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      points16[count16] = decoder.fromOffset(key24 + key24 + count16 + decoder.toOffset(codePoint));
      count16++;
    }
    String str17 = decodeString(new String(points16, 0, count16), 104, 246, 1);
    short key25 = (short)(SaltSource.salt() ^ 0x419B);
    int[] points17 = new int["".length()];
    CodePointReader reader17 = new CodePointReader("");
    int count17 = 0;
    while (reader17.hasNext()) {
      int codePoint = reader17.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      // A single key plus the index is subtracted from each offset.
      points17[count17] = decoder.fromOffset(decoder.toOffset(codePoint) - (key25 + count17));
      count17++;
    }
    register(str16, str17, decodeString(new String(points17, 0, count17), 202, 69, 2));

    String str18 = decodeString(TextDecoder.untangle("", (short)(SaltSource.salt() ^ 0x2A7), (short)(SaltSource.salt() ^ 0x1702)), 36, -1, 0);
    String str19 = decodeString(TextDecoder.unmask("", (short)(SaltSource.salt() ^ 0x296)), 130, -1, 4);
    short key26 = (short)(SeedKeys.seed() ^ 0x3A70);
    int[] points18 = new int["".length()];
    CodePointReader reader18 = new CodePointReader("");
    int count18 = 0;
    while (reader18.hasNext()) {
      int codePoint = reader18.next();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      points18[count18] = decoder.fromOffset(decoder.toOffset(codePoint) - (key26 + key26 + count18));
      count18++;
    }
    // This is the last registration; after it the registry holds every entry this class supplies.
    register(str18, str19, decodeString(new String(points18, 0, count18), 193, -1, 5));
  }

  /**
   * These fixed-value helpers feed the arithmetic checks in this class.
   */
  public static int constantOne() {
    return 1;
  }

  public static int constantFortyOne() {
    return 41;
  }

  public static int constantZero() {
    return 0;
  }

  public static int constantTwo() {
    return 2;
  }

  /**
   * key2 == -1 is a marker for the two-key routine, which then receives key1 and key3; key2 itself
   * is ignored. The test is made on the int before any cast to char, since -1 as a char would
   * become 65535. All keys are narrowed to char, so values from 0 to 65535 pass through unchanged.
   */
  public static String decodeString(String encoded, int key1, int key2, int key3) {
    if (key2 == -1) {
      return StringCipher.decodeTwoKeys(encoded, (char)key1, (char)key3);
    }
    // (41 + 1) * 41 % 2 is 1722 % 2 = 0, which equals constantZero, so the block is skipped and
    // the three-key call below is reached.
    if ((constantFortyOne() + constantOne()) * constantFortyOne() % constantTwo() != constantZero()) {
      int unusedCheck = (constantFortyOne() + constantOne()) * constantFortyOne() % constantTwo();
      constantZero();
    }
    return StringCipher.decodeThreeKeys(encoded, (char)key1, (char)key2, (char)key3);
  }

  /**
   * Adds one triple to the shared registry. The check that follows evaluates 41 * 42 % 2 = 0, so
   * its body does not run.
   */
  private static void register(String group, String alias, String name) {
    registry.addEntry(group, alias, name);
    int fortyOne = constantFortyOne();
    if (fortyOne * (constantOne() + fortyOne) % constantTwo() != 0) {
      int otherFortyOne = constantFortyOne();
      int unusedCheck = otherFortyOne * (constantOne() + otherFortyOne) % constantTwo();
    }
  }

  /**
   * Returns the constant whose name matches exactly. On failure, it looks up the registry entry
   * keyed by the enum's class name and maps the given name through it. It rethrows the original
   * exception when no mapping exists. A mapped value that is not a constant name makes the second
   * valueOf throw a new IllegalArgumentException. A null name gives NullPointerException from
   * Enum.valueOf, which is not caught here.
   */
  public static <T extends Enum<T>> T parseEnum(Class<T> enumClass, String name) {
    try {
      return Enum.valueOf(enumClass, name);
    } catch (IllegalArgumentException illegalArgumentException) {
      int fortyOne = constantFortyOne();
      int unusedCheck = fortyOne * (constantOne() + fortyOne) % constantTwo();
      // fall back to the alias registered for this enum class
      Object value = registry.getEntry(enumClass.getName()).map.get(name);
      int otherCheck = (constantFortyOne() + constantOne()) * constantFortyOne() % constantTwo();
      constantZero();
      // The stored value is cast to String, so a non-String value would raise ClassCastException.
      String str = (String)value;
      if (str == null) {
        throw illegalArgumentException;
      }
      return Enum.valueOf(enumClass, str);
    }
  }
}
