/*
 * Builds a string-to-string lookup table entirely in its constructor, and no other members are
 * shown. Each key and value comes from one of two routes. Most are rebuilt by walking a literal's
 * code points through CharCodec and shifting each one's numeric value by a seed plus its index.
 * The rest come from StringDecoder helpers. Seeds come from successive nextInt() calls on
 * KeyProvider, SeedKeys, KeySourceD and KeyProviderD, so if those calls return differing values,
 * moving a block changes the seeds it and later blocks receive. Several groups form three keys by
 * appending Labels fields to one prefix and store the same value under each.
 */
package app.core;

import java.util.HashMap;

/**
 * Extends the raw HashMap, so get returns Object and callers must cast; every key the constructor
 * puts is a String expression.
 */
public class AlgorithmNameMap2
    extends HashMap
{
    /**
     * All entries are added here in a fixed order; because put replaces an existing value, a later
     * entry with an equal key wins over an earlier one.
     */
    public AlgorithmNameMap2()
    {
        // Every key and value is decoded from its code points at runtime.
        String firstKey;
        {
            // XOR with the constant happens on the int, then the short cast keeps only the low 16
            // bits, sign-extended; a result of 0x00018000 becomes -32768, so seeds and the sums
            // built from them can be negative.
            short seed = (short) (KeyProvider.nextInt() ^ 0x65ea);
            // The array is sized by the literal's char count, which is never less than its
            // code-point count, so every slot written below fits.
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                // Iterating by code point keeps a surrogate pair together as one value, so n
                // counts code points, not chars.
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                // The sum is done in int after the shorts are promoted: with seed 5, n 2 and
                // toValue 100, fromValue receives 5+5+5+2+100 = 117; the index term makes equal
                // characters map to different outputs.
                codes[n] = codec.fromValue(seed + seed + seed + n + codec.toValue(codePoint));
                n++;
            }
            // Only the first n slots are used, because a literal containing surrogate pairs fills
            // fewer slots than its char length.
            firstKey = new String(codes, 0, n);
        }
        String firstValue;
        {
            // Same walk as above, but the seed comes from SeedKeys and is doubled rather than
            // tripled.
            short seed = (short) (SeedKeys.nextInt() ^ 0x6c48);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                // This block subtracts the seed and index instead of adding them: seed 5, n 2,
                // toValue 100 gives 100 - (5+5+2) = 88.
                codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + n));
                n++;
            }
            firstValue = new String(codes, 0, n);
        }
        // The first entry pairs two independently rebuilt strings; nothing is shared with later
        // entries.
        put(firstKey, firstValue);

        String secondPrefix;
        {
            // The 0xffff upper half of the constant only touches bits that the short cast
            // discards, so only the low 16 bits of the XOR matter.
            short seed = (short) (KeySourceD.nextInt() ^ 0xffffa924);
            // A second call on the same source supplies the offset, so the seed and the offset
            // come from consecutive calls.
            short offset = (short) (KeySourceD.nextInt() ^ 0xfffff2c4);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Seed 5, offset 3, n 1, toValue 100 gives 100 - (5+1) + 3 = 97 for fromValue.
                codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + n) + offset);
                n++;
            }
            secondPrefix = new String(codes, 0, n);
        }
        // The prefix is rebuilt once and reused, so the three keys in this group differ only by
        // their Labels suffix.
        String secondHeaderKey = secondPrefix + Labels.headerLabel;
        String sharedValue;
        {
            short seed = (short) (KeyProviderD.nextInt() ^ 0xffffd0fe);
            short offset = (short) (KeyProviderD.nextInt() ^ 0xffffeffe);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(seed + n + codec.toValue(codePoint) + offset);
                n++;
            }
            sharedValue = new String(codes, 0, n);
        }
        // The same String instance is stored under three keys, so all three lookups return
        // identical content.
        put(secondHeaderKey, sharedValue);
        put(secondPrefix + Labels.footerLabel, sharedValue);
        put(secondPrefix + Labels.extraLabel, sharedValue);

        String thirdKey;
        {
            short seed = (short) (KeySourceD.nextInt() ^ 0xffffd768);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(seed + n + codec.toValue(codePoint));
                n++;
            }
            thirdKey = new String(codes, 0, n);
        }
        // The value comes from StringDecoder.decode with two seeds read in turn from SeedKeys, not
        // from the inline code-point walk.
        put(thirdKey, StringDecoder.decode("", (short) (SeedKeys.nextInt() ^ 0x6f9), (short) (SeedKeys.nextInt() ^ 0x791a)));

        String fourthPrefix;
        {
            short seed = (short) (KeyProviderD.nextInt() ^ 0xffff9a0f);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + n));
                n++;
            }
            fourthPrefix = new String(codes, 0, n);
        }
        // Reuses sharedValue from the second group, so keys under both prefixes map to the same
        // content.
        put(fourthPrefix + Labels.headerLabel, sharedValue);
        put(fourthPrefix + Labels.footerLabel, sharedValue);
        put(fourthPrefix + Labels.extraLabel, sharedValue);

        // The key comes from StringDecoder.unshift with a single seed; the value block after it
        // draws the next number from the same source.
        String fifthKey = StringDecoder.unshift("", (short) (KeyProviderD.nextInt() ^ 0xfffffbd8));
        String fifthValue;
        {
            short seed = (short) (KeyProviderD.nextInt() ^ 0xffffcf93);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + n));
                n++;
            }
            fifthValue = new String(codes, 0, n);
        }
        put(fifthKey, fifthValue);

        String sixthPrefix;
        {
            short seed = (short) (KeyProvider.nextInt() ^ 0x72a);
            short offset = (short) (KeyProvider.nextInt() ^ 0x2c66);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Here the offset is subtracted: seed 5, n 0, toValue 100 and offset 3 give
                // 5+0+100-3 = 102.
                codes[n] = codec.fromValue(seed + n + codec.toValue(codePoint) - offset);
                n++;
            }
            sixthPrefix = new String(codes, 0, n);
        }
        String sixthHeaderKey = sixthPrefix + Labels.headerLabel;
        String sixthValue;
        {
            short seed = (short) (KeyProvider.nextInt() ^ 0x66cf);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(seed + seed + seed + n + codec.toValue(codePoint));
                n++;
            }
            sixthValue = new String(codes, 0, n);
        }
        // As in the second group, one rebuilt value backs the header, footer and extra keys for
        // this prefix.
        put(sixthHeaderKey, sixthValue);
        put(sixthPrefix + Labels.footerLabel, sixthValue);
        put(sixthPrefix + Labels.extraLabel, sixthValue);

        String seventhKey;
        {
            short seed = (short) (KeyProviderD.nextInt() ^ 0xffff9aba);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + n));
                n++;
            }
            seventhKey = new String(codes, 0, n);
        }
        String seventhValue;
        {
            short seed = (short) (KeyProvider.nextInt() ^ 0x73e7);
            short offset = (short) (KeyProvider.nextInt() ^ 0x2553);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + n) + offset);
                n++;
            }
            seventhValue = new String(codes, 0, n);
        }
        put(seventhKey, seventhValue);

        String eighthKey;
        {
            short seed = (short) (KeySourceD.nextInt() ^ 0xfffffdad);
            short offset = (short) (KeySourceD.nextInt() ^ 0xffffd3cb);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(seed + n + codec.toValue(codePoint) + offset);
                n++;
            }
            eighthKey = new String(codes, 0, n);
        }
        String eighthValue;
        {
            short seed = (short) (KeyProviderD.nextInt() ^ 0xffffeaba);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(seed + n + codec.toValue(codePoint));
                n++;
            }
            eighthValue = new String(codes, 0, n);
        }
        put(eighthKey, eighthValue);

        // The prefix comes from StringDecoder.decode with two seeds; this group appends the
        // primary, secondary and tertiary labels rather than header, footer and extra.
        String ninthPrefix = StringDecoder.decode("", (short) (KeyProviderD.nextInt() ^ 0xffffc124), (short) (KeyProviderD.nextInt() ^ 0xffffdab9));
        String ninthPrimaryKey = ninthPrefix + Labels.primaryLabel;
        String ninthValue;
        {
            short seed = (short) (KeySourceD.nextInt() ^ 0xffffc8ec);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + n));
                n++;
            }
            ninthValue = new String(codes, 0, n);
        }
        // The three label variants all receive ninthValue, mirroring the shared-value groups
        // above.
        put(ninthPrimaryKey, ninthValue);
        put(ninthPrefix + Labels.secondaryLabel, ninthValue);
        put(ninthPrefix + Labels.tertiaryLabel, ninthValue);

        String tenthKey;
        {
            short seed = (short) (SeedKeys.nextInt() ^ 0x8e7);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(seed + seed + n + codec.toValue(codePoint));
                n++;
            }
            tenthKey = new String(codes, 0, n);
        }
        String tenthValue;
        {
            short seed = (short) (KeySourceD.nextInt() ^ 0xffffd92d);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + n));
                n++;
            }
            tenthValue = new String(codes, 0, n);
        }
        put(tenthKey, tenthValue);

        // This last group mixes three value sources: an inline walk, StringDecoder.unmask and an
        // inline walk with an offset.
        String lastPrefix = StringDecoder.unscramble("", (short) (KeyProviderD.nextInt() ^ 0xffff8635), (short) (KeyProviderD.nextInt() ^ 0xffff9751));
        String lastPrimaryKey = lastPrefix + Labels.primaryLabel;
        String primaryValue;
        {
            short seed = (short) (KeySourceD.nextInt() ^ 0xfffff6e4);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(seed + seed + seed + n + codec.toValue(codePoint));
                n++;
            }
            primaryValue = new String(codes, 0, n);
        }
        put(lastPrimaryKey, primaryValue);
        String lastSecondaryKey = lastPrefix + Labels.secondaryLabel;
        // unmask takes a single seed from SeedKeys, unlike the two-seed helper calls above.
        String secondaryValue = StringDecoder.unmask("", (short) (SeedKeys.nextInt() ^ 0x18d2));
        put(lastSecondaryKey, secondaryValue);
        String lastTertiaryKey = lastPrefix + Labels.tertiaryLabel;
        String tertiaryValue;
        {
            short seed = (short) (KeySourceD.nextInt() ^ 0xfffff687);
            short offset = (short) (KeySourceD.nextInt() ^ 0xffffb3ed);
            int[] codes = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int n = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + n) + offset);
                n++;
            }
            tertiaryValue = new String(codes, 0, n);
        }
        put(lastTertiaryKey, tertiaryValue);
        // The header, footer and extra keys reuse the primary, secondary and tertiary values in
        // that order, so each value ends up under two keys with this prefix.
        put(lastPrefix + Labels.headerLabel, primaryValue);
        put(lastPrefix + Labels.footerLabel, secondaryValue);
        put(lastPrefix + Labels.extraLabel, tertiaryValue);
    }
}
