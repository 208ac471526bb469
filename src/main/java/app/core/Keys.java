/*
 * Declares twelve AttributeType constants, each built once from a string made by its own static
 * factory. Four factories pass a short to a StringDecoder method; the others rebuild the string
 * code point by code point through CharDecoder, each with its own formula of seeds, position and
 * per-code-point shift. Interface fields initialize in declaration order, so the factories and
 * their key-source calls run from first to twelfth.
 */
package app.core;

public interface Keys {
    AttributeType first = createFirst();

    // Each value is decoded one code point at a time with its own shift
    static AttributeType createFirst() {
        // The XOR is computed in int and cast to short, keeping only the low 16 bits, so a seed
        // can be negative; later sums are done in int and do not wrap at 16 bits.
        short g1 = (short) (KeySourceD.nextShort() ^ 0xffffed63);
        short g2 = g1;
        // The buffer is sized by the source's char count, which is never less than its code point
        // count, so it cannot overflow; new String(raw, 0, idx) uses only the filled part.
        int[] raw = new int["".length()];
        CodePointReader p = new CodePointReader("");
        int idx = 0;
        while (p.hasMore()) {
            int cp = p.nextCodePoint();
            CharDecoder cd = CharDecoder.forCodePoint(cp);
            int t = cd.shiftFor(cp);
            // Since g2 equals g1, the shift is 2·g1 + idx + t; with g1 = 3, idx = 1 and t = 5 it
            // is 12.
            int shifted = g1 + g2 + idx + t;
            raw[idx] = cd.transform(shifted);
            idx++;
        }
        String s = new String(raw, 0, idx);
        return new AttributeType(s);
    }

    AttributeType second = createSecond();

    static AttributeType createSecond() {
        // Delegates the whole string to StringDecoder.decodeText with a single short seed.
        String s = StringDecoder.decodeText("", (short) (SeedKeys.nextValue() ^ 0xb98));
        return new AttributeType(s);
    }

    AttributeType third = createThird();

    static AttributeType createThird() {
        short startSeed = (short) (SeedKeys.nextValue() ^ 0x59e9);
        short endSeed   = (short) (SeedKeys.nextValue() ^ 0x26d5);
        int[] raw = new int["".length()];
        CodePointReader p = new CodePointReader("");
        int idx = 0;
        while (p.hasMore()) {
            int cp = p.nextCodePoint();
            CharDecoder cd = CharDecoder.forCodePoint(cp);
            int t = cd.shiftFor(cp);
            // Shift is startSeed + idx + t − endSeed; with startSeed 10, endSeed 4, idx 2 and t 1
            // it is 9.
            int shifted = startSeed + idx + t - endSeed;
            raw[idx] = cd.transform(shifted);
            idx++;
        }
        String s = new String(raw, 0, idx);
        return new AttributeType(s);
    }

    AttributeType fourth = createFourth();

    static AttributeType createFourth() {
        // Delegates to StringDecoder.unmask with a single short seed.
        String s = StringDecoder.unmask("", (short) (KeyProvider.nextInt() ^ 0x5f06));
        return new AttributeType(s);
    }

    AttributeType fifth = createFifth();

    static AttributeType createFifth() {
        short g1 = (short) (KeyProviderD.nextLong() ^ 0xffffe1c9);
        short g2 = g1;
        int[] raw = new int["".length()];
        CodePointReader p = new CodePointReader("");
        int idx = 0;
        while (p.hasMore()) {
            int cp = p.nextCodePoint();
            CharDecoder cd = CharDecoder.forCodePoint(cp);
            int t = cd.shiftFor(cp);
            // Subtracts the seed sum where createFirst adds it: t − (2·g1 + idx).
            int shifted = t - (g1 + g2 + idx);
            raw[idx] = cd.transform(shifted);
            idx++;
        }
        String s = new String(raw, 0, idx);
        return new AttributeType(s);
    }

    AttributeType sixth = createSixth();

    static AttributeType createSixth() {
        short startSeed = (short) (KeyProviderD.nextLong() ^ 0xffffa9ff);
        short endSeed   = (short) (KeyProviderD.nextLong() ^ 0xffffaeac);
        int[] raw = new int["".length()];
        CodePointReader p = new CodePointReader("");
        int idx = 0;
        while (p.hasMore()) {
            int cp = p.nextCodePoint();
            CharDecoder cd = CharDecoder.forCodePoint(cp);
            int t = cd.shiftFor(cp);
            // Shift is t − startSeed − idx + endSeed; with t 20, startSeed 5, idx 1 and endSeed 2
            // it is 16.
            int shifted = t - (startSeed + idx) + endSeed;
            raw[idx] = cd.transform(shifted);
            idx++;
        }
        String s = new String(raw, 0, idx);
        return new AttributeType(s);
    }

    AttributeType seventh = createSeventh();

    static AttributeType createSeventh() {
        // Delegates to StringDecoder.decodePair with two separate seeds.
        String s = StringDecoder.decodePair("", (short) (KeySourceD.nextShort() ^ 0xffff803c), (short) (KeySourceD.nextShort() ^ 0xffff871e));
        return new AttributeType(s);
    }

    AttributeType eighth = createEighth();

    static AttributeType createEighth() {
        // Delegates to StringDecoder.unscramble with a single short seed.
        String s = StringDecoder.unscramble("", (short) (KeySourceD.nextShort() ^ 0xffffc822));
        return new AttributeType(s);
    }

    AttributeType ninth = createNinth();

    static AttributeType createNinth() {
        short startSeed = (short) (KeyProviderD.nextLong() ^ 0xffff8c8c);
        short endSeed   = (short) (KeyProviderD.nextLong() ^ 0xffffc165);
        int[] raw = new int["".length()];
        CodePointReader p = new CodePointReader("");
        int idx = 0;
        while (p.hasMore()) {
            int cp = p.nextCodePoint();
            CharDecoder cd = CharDecoder.forCodePoint(cp);
            int t = cd.shiftFor(cp);
            // Both seeds are subtracted here: t − startSeed − idx − endSeed.
            int shifted = t - (startSeed + idx) - endSeed;
            raw[idx] = cd.transform(shifted);
            idx++;
        }
        String s = new String(raw, 0, idx);
        return new AttributeType(s);
    }

    AttributeType tenth = createTenth();

    static AttributeType createTenth() {
        short g1 = (short) (SeedKeys.nextValue() ^ 0xb28);
        short g2 = g1;
        short g3 = g1;
        int[] raw = new int["".length()];
        CodePointReader p = new CodePointReader("");
        int idx = 0;
        while (p.hasMore()) {
            int cp = p.nextCodePoint();
            CharDecoder cd = CharDecoder.forCodePoint(cp);
            int t = cd.shiftFor(cp);
            // With three equal seeds the shift is t − (3·g1 + idx); with t 30, g1 4 and idx 2 it
            // is 16.
            int shifted = t - (g1 + g2 + g3 + idx);
            raw[idx] = cd.transform(shifted);
            idx++;
        }
        String s = new String(raw, 0, idx);
        return new AttributeType(s);
    }

    AttributeType eleventh = createEleventh();

    static AttributeType createEleventh() {
        short g1 = (short) (SeedKeys.nextValue() ^ 0x3df8);
        short g2 = g1;
        int[] raw = new int["".length()];
        CodePointReader p = new CodePointReader("");
        int idx = 0;
        while (p.hasMore()) {
            int cp = p.nextCodePoint();
            CharDecoder cd = CharDecoder.forCodePoint(cp);
            int t = cd.shiftFor(cp);
            // Same formula as createFirst, 2·g1 + idx + t, with a different seed.
            int shifted = g1 + g2 + idx + t;
            raw[idx] = cd.transform(shifted);
            idx++;
        }
        String s = new String(raw, 0, idx);
        return new AttributeType(s);
    }

    AttributeType twelfth = createTwelfth();

    static AttributeType createTwelfth() {
        short g1 = (short) (KeyProviderD.nextLong() ^ 0xfffff9bb);
        int[] raw = new int["".length()];
        CodePointReader p = new CodePointReader("");
        int idx = 0;
        while (p.hasMore()) {
            int cp = p.nextCodePoint();
            CharDecoder cd = CharDecoder.forCodePoint(cp);
            int t = cd.shiftFor(cp);
            // A single seed: t − (g1 + idx).
            int shifted = t - (g1 + idx);
            raw[idx] = cd.transform(shifted);
            idx++;
        }
        String s = new String(raw, 0, idx);
        return new AttributeType(s);
    }

}
