/*
 * Gives NamedBase a name that decodeName computes from a fixed four-character string each time an
 * instance is built.
 */
package app.core;

public class DefaultNamedType extends NamedBase
{

    public DefaultNamedType()
    {

        super(
                decodeName());
    }

    private static String decodeName()
    {
        short shift = (short) (SeedKeys.nextInt() ^ 0x6260);
        int[] chars = new int["*)+0".length()];
        CodePointCursor cursor = new CodePointCursor("*)+0");
        int n = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Each character drops by twice a key-derived shift plus its position, so each of the
            // four characters gets a different offset.
            chars[n] = codec.fromValue(codec.toValue(codePoint) - (shift + shift + n));
            n++;
        }
        return new String(chars, 0, n);
    }

}
