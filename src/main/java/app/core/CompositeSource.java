/*
 * Encodes primary and, when fallback is present, fallback as elements of an ASN.1 set, in that
 * order.
 */
package app.core;

public class CompositeSource
    extends AsnObject
{
    public Signer primary;
    public Asn1Primitive fallback;

    @Override
    public Asn1Primitive toValue()
    {
        AsnVector v = new AsnVector();

        v.add(primary);

        if (fallback != null)
        {
            v.add(fallback);
        }

        return new AsnSet(v);
    }
}
