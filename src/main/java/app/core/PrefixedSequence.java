/*
 * ASN.1 value holding an optional PrefixValue followed by a required AlgorithmIdentifier body.
 * getInstance returns null or an existing instance as given, parses an Asn1Sequence, and rejects
 * anything else. toValue writes the prefix, when present, before the body.
 */
package app.core;

public class PrefixedSequence
        extends AsnObject
{
    private PrefixValue prefix;
    private AlgorithmIdentifier body;

    public static PrefixedSequence getInstance(Object o)
    {
        if (o == null || o instanceof PrefixedSequence)
        {
            // A null input comes back as null, and an existing instance is returned without
            // copying.
            return (PrefixedSequence)o;
        }

        if (o instanceof Asn1Sequence)
        {
            return new PrefixedSequence((Asn1Sequence)o);
        }

        // Any other type gets an IllegalArgumentException whose message places the runtime class
        // name of o between two built text parts.
        short seed = (short) (SaltSource.nextSalt() ^ 0xffffdeec);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext())
        {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count));
            count++;
        }
        throw new IllegalArgumentException(new String(codes, 0, count) + o.getClass().getName()
                + StringDecoder.decodeWithKeys("", (short) (KeySourceD.nextSeedValue() ^ 0xffffa526),
                        (short) (KeySourceD.nextSeedValue() ^ 0xffff860b)));
    }

    private PrefixedSequence(
            Asn1Sequence seq)
    {
        // index tracks where the body sits: 0 without a prefix, 1 with one.
        int index = 0;
        AlgorithmParams3 object = seq.getObjectAt(index);

        // Element 0 is taken as the prefix only if its encoding is a PrefixValue; otherwise the
        // prefix stays null and element 0 becomes the body.
        if (object.getEncoding() instanceof PrefixValue)
        {
            this.prefix = PrefixValue.getInstance(object);
            ++index;
        }

        this.body = AlgorithmIdentifier.getInstance(seq.getObjectAt(index));
    }

    public PrefixedSequence(AlgorithmIdentifier body)
    {
        this.body = body;
        this.prefix = null;
    }

    public PrefixedSequence(AlgorithmIdentifier body, PrefixValue prefix)
    {
        this.body = body;
        this.prefix = prefix;
    }

    public AlgorithmIdentifier getBody()
    {
        return body;
    }

    public PrefixValue getPrefix()
    {
        return prefix;
    }

    /**
     * Encodes the optional prefix followed by the body.
     */
    @Override
    public Asn1Primitive toValue()
    {
        AsnVector v = new AsnVector();
        // A null prefix is left out entirely, so the encoding then holds only the body.
        if (this.prefix != null)
        {
            v.add(prefix);
        }
        v.add(body);


        return new AsnSet(v);
    }
}
