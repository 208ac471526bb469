/*
 * Named handler whose name is computed once, at construction, from a stored string.
 */
package app.core;

public class FallbackHandler extends NamedBase {

    public FallbackHandler() {
        super(decodeName());
    }

    private static String decodeName() {
        short key = (short) (SeedKeys.nextInt() ^ 0x509e);
        int[] codePoints = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphTable table = GlyphTable.of(codePoint);
            // Each code point moves forward in its own GlyphTable by the key plus its position in
            // the string.
            codePoints[count] = table.fromIndex(key + count + table.toIndex(codePoint));
            count++;
        }
        return new String(codePoints, 0, count);
    }

}
