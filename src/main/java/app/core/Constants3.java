/*
 * Collects 21 attribute type constants in one place. All but two are aliases of fields held in
 * AlgorithmOids, SuffixTable, Labels, Constants4 and SuffixConstants. ATTR_C and ATTR_I are built
 * here from decoded identifier strings. Every field is set in the static initializer, so touching
 * any constant first loads those other classes.
 */
package app.core;

public class Constants3 {
    public static final AttributeType ATTR_C;
    public static final AttributeType ATTR_I;
    public static final AttributeType ATTR_R;
    public static final AttributeType ATTR_U;
    public static final AttributeType ATTR_D;
    public static final AttributeType HEADER;
    public static final AttributeType FOOTER;
    public static final AttributeType ATTR_V;
    public static final AttributeType ATTR_A;
    public static final AttributeType ATTR_O;
    public static final AttributeType ATTR_Y;
    public static final AttributeType ATTR_T;
    public static final AttributeType ATTR_X;
    public static final AttributeType PREFIX;
    public static final AttributeType SUFFIX;
    public static final AttributeType NAME;
    public static final AttributeType ATTR_N;
    public static final AttributeType ATTR_W;
    public static final AttributeType ATTR_L;
    public static final AttributeType ATTR_S;
    public static final AttributeType ATTR_M;

    static {
        // Fields are assigned in the order of this block, not in declaration order.
        ATTR_L = AlgorithmOids.ATTR_L;
        ATTR_M = AlgorithmOids.ATTR_M;
        // Each decoder argument calls SeedKeys.nextValue once, left to right. Reordering these
        // calls would change the seeds used.
        final String identifier = StringDecoder.decodeIdentifier("", (short)(SeedKeys.nextValue() ^ 0x2C6B), (short)(SeedKeys.nextValue() ^ 0x3C63));
        ATTR_C = new AttributeType(identifier);
        final short seed = (short)(KeyProviderD.nextValue() ^ 0xFFFFF396);
        // The array is sized by the string's char count. That is never less than its code point
        // count, so the loop cannot overrun it, and only the first i entries are used.
        final int[] codePoints = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.nextCodePoint();
            final CodePointMapper mapper = CodePointMapper.of(codePoint);
            // Each code point's mapper index is moved forward by three times the seed plus its
            // position, then mapped back. For example, with seed 2 the code point at i = 2 moves
            // 2+2+2+2 = 8 places.
            codePoints[i] = mapper.fromIndex(seed + seed + seed + i + mapper.toIndex(codePoint));
            i++;
        }
        final String identifier2 = new String(codePoints, 0, i);
        ATTR_I = new AttributeType(identifier2);
        // The remaining assignments copy existing constants without change.
        ATTR_R = SuffixTable.ATTR_R;
        ATTR_U = SuffixTable.ATTR_U;
        ATTR_D = SuffixTable.ATTR_D;
        HEADER = Labels.HEADER;
        FOOTER = Labels.FOOTER;
        ATTR_V = Labels.ATTR_V;
        ATTR_A = Constants4.ATTR_A;
        ATTR_O = AlgorithmOids.ATTR_O;
        ATTR_Y = SuffixTable.ATTR_Y;
        ATTR_T = SuffixTable.ATTR_T;
        ATTR_X = SuffixTable.ATTR_X;
        PREFIX = Labels.PREFIX;
        SUFFIX = Labels.SUFFIX;
        NAME = Labels.NAME;
        ATTR_N = Constants4.ATTR_N;
        ATTR_W = SuffixConstants.ATTR_W;
        ATTR_S = SuffixConstants.ATTR_S;
    }
}
