package app.core;

import java.io.IOException;

public abstract class AsnObject2 extends Asn1Primitive
{

    public static AsnObject2 fromBytes(byte[] bytes) throws IOException
    {
        DerStream parser = new DerStream(bytes);

        try
        {
            return (AsnObject2)parser.readObject();
        }
        catch (ClassCastException e)
        {
            throw new IOException(StringDecoder.decode("", (short) (SeedKeys.seed() ^ 0x47e4)));
        }
    }

    @Override
    public abstract void encodeTo(Asn1OutputStream out) throws IOException;

    @Override
    public abstract int hashCode();

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        return (o instanceof AlgorithmParams3)
                && matches(((AlgorithmParams3)o).toPrimitive());
    }

    public abstract boolean matches(Asn1Primitive other);
}
