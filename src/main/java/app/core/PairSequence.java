/*
 * Parses an ASN.1 sequence of two integers and an optional third element into fields, and toValue
 * writes them back as a DER sequence in the same order, omitting the third when absent.
 */
package app.core;

/**
 * Sequence of two integers, followed by an optional third element.
 */
public class PairSequence
    extends AsnObject
{
    private Asn1Integer first;
    private Asn1Integer second;
    private AuthInfo parameters;

    public static PairSequence from(Object obj)
    {
        if (obj instanceof PairSequence)
        {
            return (PairSequence)obj;
        }
        else if (obj instanceof Asn1Sequence)
        {
            return new PairSequence((Asn1Sequence)obj);
        }

        throw new IllegalArgumentException(StringDecoder.decodeMessage("", (short)(KeySourceD.key() ^ 0xFFFFC437)) + obj.getClass().getName());
    }

    private PairSequence(Asn1Sequence seq)
    {
        // Positions 0 and 1 must be present, so a shorter sequence fails here; elements after the
        // third are ignored.
        first = Asn1Integer.from(seq.getObjectAt(0));
        second = Asn1Integer.from(seq.getObjectAt(1));

        if (seq.size() > 2)
        {
            this.parameters = AuthInfo.from(seq.getObjectAt(2));
        }
    }

    public Asn1Integer getSecond()
    {
        return second;
    }

    @Override
    public Asn1Primitive toValue()
    {
        AsnVector  v = new AsnVector();
        v.add(first);
        v.add(second);

        // Leaving out absent parameters yields a two-element sequence, which parses back with
        // parameters null.
        if (parameters != null) {
          v.add(parameters);
        }

        return new DerSequence(v);
    }

    public AuthInfo getParameters() {
        return parameters;
    }

    public Asn1Integer getFirst()
    {
        return first;
    }
}
