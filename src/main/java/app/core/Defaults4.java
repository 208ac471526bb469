/*
 * Holds one string constant, VALUE, computed once in the static initializer. Each code point of a
 * stored string is shifted back by a seed plus its position.
 */
package app.core;

public final class Defaults4 {
    private Defaults4() {
    }

    public static final String VALUE;

    // Decodes the stored text once at class load.
    static {
        final short seed = (short)(KeyProvider.nextInt() ^ 0x3172);
        final int[] codePoints = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.nextCodePoint();
            final CodePointMapper mapper = CodePointMapper.of(codePoint);
            // The shift is seed + i, subtracted. For example, with seed 5 the code point at i = 3
            // moves back 8 places within its mapper's range.
            codePoints[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (seed + i));
            i++;
        }
        VALUE = new String(codePoints, 0, i);
    }
}
