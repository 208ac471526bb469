/*
 * Deprecated BaseCipherHolder whose single method stores a retry count in the held Resolver, under
 * a key string built at run time.
 */
package app.core;

@SuppressWarnings("deprecation")
@Deprecated
public class DeprecatedWrapper extends BaseCipherHolder
{
    public DeprecatedWrapper(final Resolver cipher) { super(cipher); }

    @Deprecated
    public void setRetryCount(final int count) {
        Resolver cipher = this.cipher;
        // decode the embedded key
        short key = (short) (KeyMask.get() ^ 0xffffbe64);
        short offset = (short) (KeyMask.get() ^ 0xffffb482);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of(ch);
            // Each output code point is the input code shifted down by key plus its position, then
            // by offset. The same character therefore maps differently at different positions.
            codes[index] = charMapper.charFor(charMapper.codeOf(ch) - (key + index) - offset);
            index++;
        }
        // The count is written as given, with no range check.
        cipher.putInt(new String(codes, 0, index), count);
    }
}
