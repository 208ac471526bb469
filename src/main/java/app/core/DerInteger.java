/*
 * Holds an integer as a two's-complement big-endian byte array, the form BigInteger.toByteArray
 * produces. The array is written out under the value 10 and compared by content. getInstance
 * returns null or an existing instance unchanged and rejects any other type with a message naming
 * its class.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;

public class DerInteger
    extends AsnObject2
{
    public byte[] bytes;

    public static DerInteger getInstance(Object obj)
    {
        if (obj == null || obj instanceof DerInteger)
        {
            return (DerInteger)obj;
        }

        short seed = (short) (KeySourceD.nextInt() ^ 0xFFFF89D8);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int n = 0;
        while (it.hasNext())
        {
            int codePoint = it.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[n] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + n));
            n++;
        }
        String message = new String(codes, 0, n);

        // obj cannot be null here, because null already returned above, so getClass is reached on
        // a real object.
        throw new IllegalArgumentException(message + obj.getClass().getName());
    }

    public static DerInteger getTagged(
        TaggedInput atagged,
        boolean explicit)
    {
        Asn1Primitive o = atagged.getObject();
        // With implicit tagging and a non-DerInteger object, the object is cast to ApplicationTag
        // and its contents become the bytes; any other type throws ClassCastException.
        return !explicit && !(o instanceof DerInteger) ? new DerInteger(((ApplicationTag)o).getContents()) : getInstance(o);
    }

    public DerInteger(int value)
    {
        this.bytes = BigInteger.valueOf(value).toByteArray();
    }

    public DerInteger(BigInteger value)
    {
        this.bytes = value.toByteArray();
    }

    public DerInteger(
        byte[]  bytes)
    {
        // The caller's array is stored as given, so later changes to it change this value and its
        // hash.
        this.bytes = bytes;
     }

    public BigInteger toBigInteger()
    {
        return new BigInteger(bytes);
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException
    {
        out.writeEncoded(10, bytes);
    }

    @Override
    public boolean matches(Asn1Primitive other)
    {
        if (!(other instanceof DerInteger))
        {
            return false;
        }

        DerInteger oI = (DerInteger)other;

        // Comparison is bytewise, so {0x01} and {0x00, 0x01} differ even though both give
        // BigInteger 1.
        return ArrayUtil.areEqual(bytes, oI.bytes);
    }

    @Override
    public int hashCode()
    {
        return ArrayUtil.hashCode(bytes);
    }
}
