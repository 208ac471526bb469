/*
 * Holds a string whose characters each stand for one byte, as an ASN.1 primitive. The byte
 * constructor widens each byte to a char from 0 to 255, and getOctets narrows each char back, so
 * bytes survive a round trip. of converts from other ASN.1 forms, matching and hashing use the
 * string, and encodeTo writes the bytes with code 26.
 */
package app.core;

import java.io.IOException;

public class OctetString
    extends AsnObject2
    implements Asn1Encodable
{
    public String  string;

    /**
     * basic constructor - with bytes.
     */
    public OctetString(
        byte[]  string)
    {
        char[]  cs = new char[string.length];

        for (int i = 0; i != cs.length; i++)
        {
            // Masking with 0xff keeps bytes above 127 positive; a byte of -1 becomes char 255
            // rather than a negative value.
            cs[i] = (char)(string[i] & 0xff);
        }

        this.string = new String(cs);
    }

    public OctetString(
        String  string)
    {
        this.string = string;
    }

    /**
     * Returns null for null and the same object for an OctetString; ApplicationTag contents become
     * a new instance, and a TaggedInput is unwrapped and converted recursively.
     */
    public static OctetString of(Object obj)
    {
        if (obj == null || obj instanceof OctetString)
        {
            return (OctetString)obj;
        }

        if (obj instanceof ApplicationTag)
        {
            byte[] octets = ((ApplicationTag)obj).getContents();
            return new OctetString(octets);
        }

        if (obj instanceof TaggedInput)
        {
            return of(((TaggedInput)obj).getObject());
        }

        // Builds the error prefix by moving each code point's index back by three times key plus
        // its position.
        short   key = (short)(SeedKeys.value() ^ 0x133a);
        int[]   chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int     count = 0;
        while (reader.hasMore())
        {
            int codePoint = reader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            chars[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + key + count));
            count++;
        }
        String message = new String(chars, 0, count);

        // The message ends with the rejected object's class name.
        throw new IllegalArgumentException(message + obj.getClass().getName());
    }

    /**
     * return an octet string from a tagged object.
     *
     * @param obj the tagged object holding the object we want.
     * @param explicit unused.
     * @throws IllegalArgumentException if the tagged object cannot
     *               be converted.
     */
    public static OctetString fromTagged(TaggedInput obj, boolean explicit)
    {
        return of(obj.getObject());
    }

    @Override
    public boolean matches(Asn1Primitive asn1Object)
    {
        if (!(asn1Object instanceof OctetString))
        {
            return false;
        }

        // Only another OctetString with an equal string matches.
        return this.getString().equals(((OctetString)asn1Object).getString());
    }

    @Override
    public int hashCode()
    {
        return this.getString().hashCode();
    }

    @Override
    public void encodeTo(Asn1OutputStream out)
        throws IOException
    {
        out.writeEncoded(26, this.getOctets());
    }

    public byte[] getOctets()
    {
        char[]  cs = string.toCharArray();
        byte[]  bs = new byte[cs.length];

        for (int i = 0; i != cs.length; i++)
        {
            // The cast keeps only the low 8 bits, so chars above 255 lose their high bits; chars
            // made by the byte constructor come back unchanged.
            bs[i] = (byte)cs[i];
        }

        return bs;
    }

    @Override
    public String getString()
	{
    	return string;
	}

    @Override
    public String toString()
    {
        return string;
    }
}
