package app.core;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;

/**
 * AlgorithmParameters object holding an IV.
 */
public class IvAlgorithmParameters2
    extends AbstractAlgorithmParameters
{
    private byte[] iv;
    private int    ivBits = 128;

    @Override
    public byte[] engineGetEncoded()
    {
        byte[] v = new byte[iv.length];

        System.arraycopy(iv, 0, v, 0, iv.length);

        return v;
    }

    @Override
    public byte[] engineGetEncoded(String format)
        throws IOException
    {
        if (isAsn1Format(format))
        {
            return new KeyParameters(engineGetEncoded(), ivBits).getEncoded();
        }

        short key1 = (short) (KeyProviderD.seed() ^ 0xffff8ad9);
        short key2 = (short) (KeyProviderD.seed() ^ 0xffffc1f2);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codePoints[i] = mapper.fromOffset(mapper.toOffset(codePoint) - (key1 + i) + key2);
            i++;
        }

        if (format.equals(new String(codePoints, 0, i)))
        {
            return engineGetEncoded();
        }

        return null;
    }

    @Override
    public void engineInit(AlgorithmParameterSpec paramSpec)
        throws InvalidParameterSpecException
    {
        if (!(paramSpec instanceof IvParameterSpec))
        {
            throw new InvalidParameterSpecException(StringDecoder.decodeWithKeys("",
                    (short) (KeyProvider.seed() ^ 0x52f), (short) (KeyProvider.seed() ^ 0xa94)));
        }

        IvParameterSpec ivSpec = (IvParameterSpec)paramSpec;

        this.iv = ivSpec.getIV();
    }

    @Override
    public void engineInit(byte[] params)
        throws IOException
    {
        iv = new byte[params.length];

        System.arraycopy(params, 0, iv, 0, iv.length);
    }

    @Override
    public void engineInit(byte[] params, String format)
        throws IOException
    {
        if (isAsn1Format(format))
        {
            KeyParameters v = KeyParameters.getInstance(new DerStream(params).readObject());

            ivBits = v.getBitLength();
            iv     = v.getIV();
        }
        else if (format.equals(StringDecoder.unscramble("", (short) (KeyProviderD.seed() ^ 0xffffd2b9))))
        {
            engineInit(params);
        }
        else
        {
            short key1 = (short) (KeyProvider.seed() ^ 0x7ed4);
            short key2 = (short) (KeyProvider.seed() ^ 0x464d);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext())
            {
                int codePoint = reader.next();
                CharMapper mapper = CharMapper.forCodePoint(codePoint);
                codePoints[i] = mapper.fromOffset(mapper.toOffset(codePoint) - (key1 + i) - key2);
                i++;
            }
            throw new IOException(new String(codePoints, 0, i));
        }
    }

    @Override
    public String engineToString()
    {
        short key = (short) (KeySourceD.seed() ^ 0xffff9727);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codePoints[i] = mapper.fromOffset(mapper.toOffset(codePoint) - (key + key + key + i));
            i++;
        }
        return new String(codePoints, 0, i);
    }

    @Override
    public AlgorithmParameterSpec localEngineGetParameterSpec(Class paramSpec)
        throws InvalidParameterSpecException
    {
        if (paramSpec == IvParameterSpec.class)
        {
            return new IvParameterSpec(iv);
        }

        throw new InvalidParameterSpecException(StringDecoder.unmask("",
                (short) (SeedKeys.seed() ^ 0x17bc)));
    }
}
