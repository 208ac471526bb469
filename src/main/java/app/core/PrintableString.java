package app.core;

import java.io.IOException;

public class PrintableString
    extends DerValue
    implements Asn1Encodable
{
    public String value;

    /**
     * return Printablestring from the passed in object
     *
     * @exception IllegalArgumentException if the object cannot be converted.
     */
    public static PrintableString fromObject(
        Object    obj)
    {
        if (obj == null || obj instanceof PrintableString)
        {
            return (PrintableString)obj;
        }

        throw new  IllegalArgumentException(StringCodec.demangle("", (short)(SeedStore.get() ^ 0xfffff921), (short)(SeedStore.get() ^ 0xffffd0a8)) + obj.getClass().getName());
    }

    /**
     * return a Printable string from a tagged object.
     *
     * @param obj the tagged object holding the object we want
     * @param explicit true if the object is meant to be explicitly
     *              tagged false otherwise.
     * @exception IllegalArgumentException if the tagged object cannot
     *               be converted.
     */
    public static PrintableString fromTagged(
        TaggedInput        obj,
        boolean             explicit)
    {
        Primitive o = obj.getObject();

        if (explicit || o instanceof PrintableString)
        {
            return fromObject(o);
        }
        else
        {
            return new PrintableString(ApplicationTag.getInstance(o).getContents());
        }
    }

    /**
     * basic constructor - byte encoded string.
     */
    public PrintableString(
        byte[]   string)
    {
        char[]  cs = new char[string.length];

        for (int i = 0; i != cs.length; i++)
        {
            cs[i] = (char)(string[i] & 0xff);
        }

        this.value = new String(cs);
    }

    /**
     * basic constructor
     */
    public PrintableString(
        String  string)
    {
        this(string, false);
    }

    public PrintableString(
        String  string,
        boolean validate)
    {
        if (validate && !isPrintable(string))
        {
            short key = (short)(SeedProvider.get() ^ 0x93);
            short shift = (short)(SeedProvider.get() ^ 0x7e1e);
            int[] codePoints = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharMapper mapper = CharMapper.of(codePoint);
                codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (key + i) + shift);
                i++;
            }
            throw new IllegalArgumentException(new String(codePoints, 0, i));
        }

        this.value = string;
    }

    @Override
    public String getString()
    {
        return value;
    }

    public byte[] getOctets()
    {
        char[]  cs = value.toCharArray();
        byte[]  bs = new byte[cs.length];

        for (int i = 0; i != cs.length; i++)
        {
            bs[i] = (byte)cs[i];
        }

        return bs;
    }

    @Override
    public void encodeTo(
        Asn1OutputStream  derOut)
        throws IOException
    {
        // 19 is the universal tag number of a PrintableString
        derOut.writeEncoded(19, getOctets());
    }

    @Override
    public int hashCode()
    {
        return this.getString().hashCode();
    }

    @Override
    public boolean matches(
        Primitive o)
    {
        if (!(o instanceof PrintableString))
        {
            return false;
        }

        PrintableString s = (PrintableString)o;

        return this.getString().equals(s.getString());
    }
    /**
     * return true if the passed in String can be represented without
     * loss as a PrintableString, false otherwise.
     */
    public static boolean isPrintable(String str)
    {
        for (int i = str.length() - 1; i >= 0; --i)
        {
            char ch = str.charAt(i);

            if (ch > 0x007f)
            {
                return false;
            }

            if ('a' <= ch && ch <= 'z')
            {
                continue;
            }

            if ('A' <= ch && ch <= 'Z')
            {
                continue;
            }

            if ('0' <= ch && ch <= '9')
            {
                continue;
            }

            switch (ch)
            {
            case ' ':   case '\'':  case '(':   case ')':   case '+':   case '-':
            case '.':   case ':':   case '=':   case '?':   case '/':   case ',':
                continue;
            }

            return false;
        }

        return true;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
