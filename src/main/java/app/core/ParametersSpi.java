/*
 * A parameter SPI that stores no parameters. Initialising from a spec or from bytes with a format
 * always fails, plain byte initialisation succeeds and does nothing, and asking for a spec always
 * throws. Encoding depends on a format name built on every call: a null format is redirected to
 * that name, that name returns the encode() of a SettingsFrame built around a further encoding
 * call, and any other name returns null. The no-argument encoder feeds in a name from
 * StringDecoder.Label, so its result depends on which of these branches that name picks.
 */
package app.core;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

public class ParametersSpi extends AbstractAlgorithmParameters
{
    @Override
    public byte[] engineGetEncoded() throws IOException
    {
        // Sends the request through the format-taking overload, so all three outcomes described
        // there apply here too.
        return engineGetEncoded(StringDecoder.Label("", (short) (KeyProviderD.nextLong() ^ 0xffff9a67)));
    }

    @Override
    public byte[] engineGetEncoded(String format) throws IOException
    {
        // Decode the format name used when none is given.
        short s1 = (short) (KeySourceD.nextRandom() ^ 0xffffed68);
        // The name is built again on each call, including the recursive call that a null format
        // causes.
        short s2 = (short) (KeySourceD.nextRandom() ^ 0xffffbc0d);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int i = 0;
        while (it.hasNext()) {
            int codePoint = it.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (s1 + i) - s2);
            i++;
        }
        String defaultFormat = new String(codes, 0, i);
        if (format == null) {
            // For a null format, this calls the method again with defaultFormat, which then takes
            // the equals branch.
            return (this.engineGetEncoded(defaultFormat));
        } else if (format.equals(defaultFormat)) {
            // The inner call encodes with a name from StringDecoder.Text, and that result is
            // handed to SettingsFrame.
            return (new SettingsFrame(this.engineGetEncoded(StringDecoder.Text("", (short) (KeyProviderD.nextLong() ^ 0xffffad62)))).encode());
        } else {
            // An unknown format gives null instead of an exception, so callers have to check for
            // null.
            return (null);
        }
    }

    @Override
    public void engineInit(AlgorithmParameterSpec spec) throws InvalidParameterSpecException
    {
        // Throws for every spec, including null, so this object can never be set up from a spec.
        throw new InvalidParameterSpecException(StringDecoder.Note("", (short) (KeyProvider.nextInt() ^ 0x40c)));
    }

    @Override
    public void engineInit(byte[] bytes) throws IOException
    {
        // Encoded parameters are ignored.
    }

    /**
     * Throws IOException for every format, even null. Only the one-argument byte overload
     * succeeds.
     */
    @Override
    public void engineInit(
            byte[] bytes,
            String format)
            throws IOException
    {
        // Decode the error message.
        short s1 = (short) (KeyProviderD.nextLong() ^ 0xffff8269);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int i = 0;
        while (it.hasNext()) {
            int codePoint = it.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (s1 + i));
            i++;
        }
        throw new IOException(new String(codes, 0, i));
    }

    @Override
    public String engineToString()
    {
        // Decode the description.
        short s = (short) (KeyProviderD.nextLong() ^ 0xffffcbd8);
        // The text is built again on each call and never reads any object state.
        short s1 = (short) (KeyProviderD.nextLong() ^ 0xffff81d3);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int i = 0;
        while (it.hasNext()) {
            int codePoint = it.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes[i] = mapper.fromIndex(s + i + mapper.toIndex(codePoint) - s1);
            i++;
        }
        return new String(codes, 0, i);
    }

    @Override
    public AlgorithmParameterSpec resolveParameterSpec(Class paramSpec) throws InvalidParameterSpecException
    {
        // Decode the error message.
        short s = (short) (SeedKeys.nextInt() ^ 0x3b79);
        short s1 = (short) (SeedKeys.nextInt() ^ 0x28ad);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int i = 0;
        while (it.hasNext()) {
            int codePoint = it.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes[i] = mapper.fromIndex(s + i + mapper.toIndex(codePoint) + s1);
            i++;
        }
        throw new InvalidParameterSpecException(new String(codes, 0, i));
    }
}
