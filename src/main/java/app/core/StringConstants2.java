package app.core;

public final class StringConstants2 {
    public static final String STRING_1;
    public static final String STRING_10;
    public static final String STRING_11;
    public static final String STRING_12;
    public static final String STRING_13;
    public static final String STRING_14;
    public static final String STRING_15;
    public static final String STRING_16;
    public static final String STRING_17;
    public static final String STRING_2;
    @Deprecated
    public static final String STRING_3;
    public static final String STRING_4;
    public static final String STRING_5;
    public static final String STRING_6;
    public static final String STRING_7;
    public static final String STRING_8;
    public static final String STRING_9;

    // each value is decoded from its obfuscated form at class load
    static {
        STRING_1 = StringDecoder.decodeMixed("", (short) (KeyMask.value() ^ 0x2b0c), (short) (KeyMask.value() ^ 0x6b4b));
        STRING_2 = StringDecoder.decodeSimple("", (short) (KeyDelta.value() ^ 0xffffd68d));
        STRING_3 = StringDecoder.decodeMasked("", (short) (KeyBase.value() ^ 0x69e8));
        {
            short key = (short) (KeyBase.value() ^ 0x4fcd);
            short offset = (short) (KeyBase.value() ^ 0x444);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(glyph.toOffset(codePoint) - (key + length) + offset);
                length++;
            }
            STRING_4 = new String(chars, 0, length);
        }
        STRING_5 = StringDecoder.decodePaired("", (short) (KeyBase.value() ^ 0x7254), (short) (KeyBase.value() ^ 0x875));
        STRING_6 = StringDecoder.decodeIndexed("", (short) (KeyDelta.value() ^ 0xffffca31));
        {
            short key = (short) (KeyShift.value() ^ 0xffffdb9a);
            short offset = (short) (KeyShift.value() ^ 0xfffff75e);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(glyph.toOffset(codePoint) - (key + length) - offset);
                length++;
            }
            STRING_7 = new String(chars, 0, length);
        }
        STRING_8 = StringDecoder.decodeReversed("", (short) (KeyBase.value() ^ 0x3f7b));
        {
            short key = (short) (KeyShift.value() ^ 0xffffbb6b);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(key + key + length + glyph.toOffset(codePoint));
                length++;
            }
            STRING_9 = new String(chars, 0, length);
        }
        {
            short key = (short) (KeyMask.value() ^ 0x392f);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(glyph.toOffset(codePoint) - (key + length));
                length++;
            }
            STRING_10 = new String(chars, 0, length);
        }
        STRING_11 = StringDecoder.decodeMixed("", (short) (KeyShift.value() ^ 0xffffb11d), (short) (KeyShift.value() ^ 0xffffaa75));
        {
            short key = (short) (KeyMask.value() ^ 0x247f);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(key + key + key + length + glyph.toOffset(codePoint));
                length++;
            }
            STRING_12 = new String(chars, 0, length);
        }
        {
            short key = (short) (KeyBase.value() ^ 0x60e4);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(glyph.toOffset(codePoint) - (key + key + length));
                length++;
            }
            STRING_13 = new String(chars, 0, length);
        }
        {
            short key = (short) (KeyMask.value() ^ 0x1beb);
            short offset = (short) (KeyMask.value() ^ 0x5365);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(glyph.toOffset(codePoint) - (key + length) + offset);
                length++;
            }
            STRING_14 = new String(chars, 0, length);
        }
        {
            short key = (short) (KeyShift.value() ^ 0xfffff37c);
            short offset = (short) (KeyShift.value() ^ 0xffff83bb);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(key + length + glyph.toOffset(codePoint) + offset);
                length++;
            }
            STRING_15 = new String(chars, 0, length);
        }
        {
            short key = (short) (KeyDelta.value() ^ 0xffffd983);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(key + length + glyph.toOffset(codePoint));
                length++;
            }
            STRING_16 = new String(chars, 0, length);
        }
        STRING_17 = StringDecoder.decodeOffset("", (short) (KeyBase.value() ^ 0x1345), (short) (KeyBase.value() ^ 0x1d04));
    }

    private StringConstants2() {
    }
}
