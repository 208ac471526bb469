/*
 * Immutable holder of four int settings (mode, depth, option, layout), each of which must be 1, 2,
 * 3 or 6. The constructor assigns all four and then validates them, throwing
 * IllegalArgumentException if any value falls outside that set. The exception text and the
 * toString pattern are both assembled at runtime through GlyphTable lookup loops keyed by values
 * from key providers. toString prefixes the formatted values with the simple class name.
 */
package app.core;

import java.util.Locale;

public final class QuadFlags {
    /**
     * The only accepted values; the VALUE_ constants name the same four numbers.
     */
    private static final int[] ALLOWED_VALUES = {1, 2, 3, 6};
    public static final int VALUE_ONE = 1;
    public static final int VALUE_SIX = 6;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_TWO = 2;
    private final int mode;
    private final int depth;
    private final int option;
    private final int layout;

    /**
     * Fields are assigned before validate so it checks the final values; for example (1, 2, 3, 6)
     * passes, while (1, 4, 3, 6) throws because depth 4 is not allowed.
     */
    public QuadFlags(int mode, int depth, int option, int layout) {
        this.mode = mode;
        this.option = option;
        this.depth = depth;
        this.layout = layout;
        validate();
    }

    private void validate() {
        boolean modeAllowed = false;
        boolean depthAllowed = false;
        boolean optionAllowed = false;
        boolean layoutAllowed = false;
        // A single pass over the allowed values sets each flag when any entry matches that field.
        for (int value : ALLOWED_VALUES) {
            if (this.mode == value) {
                modeAllowed = true;
            }
            if (this.depth == value) {
                depthAllowed = true;
            }
            if (this.option == value) {
                optionAllowed = true;
            }
            if (this.layout == value) {
                layoutAllowed = true;
            }
        }
        // Any single disallowed field is enough to fail construction.
        if (!modeAllowed || !depthAllowed || !optionAllowed || !layoutAllowed) {
            // The message is a prefix, the simple class name, then a suffix, each built by its own
            // keyed lookup loop.
            short prefixKey = (short) (KeySourceD.nextValue() ^ 0xffff8ffa);
            int[] prefixCodes = new int["".length()];
            CodePointCursor prefixCursor = new CodePointCursor("");
            int prefixCount = 0;
            while (prefixCursor.hasNext()) {
                int codePoint = prefixCursor.next();
                GlyphTable table = GlyphTable.forCodePoint(codePoint);
                prefixCodes[prefixCount] = table.codeAt(table.indexOf(codePoint)
                        - (prefixKey + prefixKey + prefixKey + prefixCount));
                prefixCount++;
            }
            String prefix = new String(prefixCodes, 0, prefixCount);
            short suffixKey = (short) (KeyProvider.nextInt() ^ 0x20ae);
            int[] suffixCodes = new int["".length()];
            CodePointCursor suffixCursor = new CodePointCursor("");
            int suffixCount = 0;
            while (suffixCursor.hasNext()) {
                int codePoint = suffixCursor.next();
                GlyphTable table = GlyphTable.forCodePoint(codePoint);
                suffixCodes[suffixCount] = table.codeAt(suffixKey + suffixKey + suffixCount
                        + table.indexOf(codePoint));
                suffixCount++;
            }
            String suffix = new String(suffixCodes, 0, suffixCount);
            throw new IllegalArgumentException(
                    new StringBuilder().append(prefix)
                            .append(QuadFlags.class.getSimpleName()).append(suffix)
                            .toString());
        }
    }

    public int getDepth() {
        return this.depth;
    }

    public int getMode() {
        return this.mode;
    }

    public int getOption() {
        return this.option;
    }

    /**
     * The pattern receives the four integers in the order mode, depth, option, layout;
     * Locale.ENGLISH keeps number formatting independent of the device locale.
     */
    @Override
    public String toString() {
        short key = (short) (KeyProviderD.nextLong() ^ 0xfffffed6);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphTable table = GlyphTable.forCodePoint(codePoint);
            codes[count] = table.codeAt(table.indexOf(codePoint) - (key + count));
            count++;
        }
        String pattern = new String(codes, 0, count);
        return new StringBuilder().append(QuadFlags.class.getSimpleName()).append(
                String.format(Locale.ENGLISH, pattern, Integer.valueOf(this.mode),
                        Integer.valueOf(this.depth), Integer.valueOf(this.option),
                        Integer.valueOf(this.layout))).toString();
    }

    public int getLayout() {
        return this.layout;
    }
}
