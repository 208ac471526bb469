/*
 * Wraps a value under a numeric type code into an EncodedHolder. Null becomes a ContentWrapper
 * with no content; a KeyMaterial has its encoded bytes put in a SettingsFrame under an
 * AlgorithmIdentifier2 with CipherMode.DEFAULT. Any other type, or an IOException while encoding,
 * raises ChainedException2.
 */
package app.core;

import java.io.IOException;

public class ObjectWrapper
{
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    public EncodedHolder wrap(int type, Object value)
            throws ChainedException2
    {
        ContentWrapper wOut;
        if (value == null)
        {
            wOut = new ContentWrapper(new PriorityLevel(type), null);
        }
        else if (value instanceof KeyMaterial)
        {
            try
            {
                // The IOException caught below can come from this step or the next one.
                SettingsFrame eifOut = new SettingsFrame(((KeyMaterial)value).getEncoded());
                AlgorithmIdentifier2 agf = new AlgorithmIdentifier2(CipherMode.DEFAULT, eifOut);

                wOut = new ContentWrapper(new PriorityLevel(type), agf);
            }
            catch (IOException e)
            {
                short key = (short)(KeyProviderD.value() ^ 0xbc26);
                short shift = (short)(KeyProviderD.value() ^ 0xdc98);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasMore())
                {
                    int codePoint = reader.nextCodePoint();
                    GlyphMapper mapper = GlyphMapper.of(codePoint);
                    chars[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + count) - shift);
                    count++;
                }
                // The IOException is kept as the cause, so the first failure stays visible.
                throw new ChainedException2(new String(chars, 0, count), e);
            }
        }
        else
        {
            // Every non-null value that is not KeyMaterial is rejected.
            throw new ChainedException2(StringDecoder.decodeText("",(short)(KeyProviderD.value() ^ 0xb422)));
        }

        return new EncodedHolder(wOut);
    }
}
