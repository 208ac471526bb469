/*
 * Represents an ASN.1 pairing of an algorithm identifier with optional parameters. Either
 * constructor builds it, and getInstance converts it from a sequence or a tagged object. toValue
 * encodes it again, adding the parameters only when they are non-null.
 */
package app.core;

public class AlgorithmParams4
    extends AsnObject
{
    public AsnIdentifier identifier;
    public AsnParameters parameters;

    public AlgorithmParams4(
        AsnIdentifier id,
        AsnParameters params)
    {
        identifier = id;
        parameters = params;
    }

    public AlgorithmParams4(
        Asn1Sequence seq)
    {
        // Element 0 is always read as the identifier, so an empty sequence fails here.
        identifier = AsnIdentifier.getInstance(seq.getObjectAt(0));

        // Parameters are read only when there are exactly two elements; any other size leaves
        // parameters null. Element 1 must be a TaggedInput and is unwrapped as explicit.
        if (seq.size() == 2)
        {
            parameters = AsnParameters.getInstance(
                (TaggedInput)seq.getObjectAt(1), true);
        }
    }

    public static AlgorithmParams4 getInstance(
        TaggedInput obj,
        boolean explicit)
    {
        // Unwraps the tagged object into a sequence using the explicit flag, then converts it
        // through the Object overload.
        return getInstance(Asn1Sequence.fromTagged(obj, explicit));
    }

    public static AlgorithmParams4 getInstance(
        Object obj)
    {
        // Null passes through as null, and an existing instance is returned as is, not copied.
        if (obj == null || obj instanceof AlgorithmParams4)
        {
            return (AlgorithmParams4)obj;
        }
        else if (obj instanceof Asn1Sequence)
        {
            return new AlgorithmParams4((Asn1Sequence)obj);
        }

        // Any other type is rejected, with its class name appended to the message.
        throw new IllegalArgumentException(StringCipher.unmask("", (short)(KeyProvider.nextInt() ^ 0x24f0)) + obj.getClass().getName());
    }

    public AsnIdentifier getIdentifier()
    {
        return identifier;
    }

    public AsnParameters getParameters()
    {
        return parameters;
    }

    /**
     * Encodes the identifier and, when present, the parameters tagged [0] as a set.
     */
    @Override
    public Asn1Primitive toValue()
    {
        AsnVector v = new AsnVector();

        v.add(identifier);
        if (parameters != null)
        {
            v.add(new TaggedElement(true, 0, parameters));
        }

        return new AsnSet(v);
    }
}
