/*
 * An ASN.1 structure of three parts: a CertRequestInfo, a NamePattern and an AsnTaggedOptional. It
 * can be built from those parts or parsed from a sequence, and toValue encodes it again. The
 * getters return the stored objects as they are.
 */
package app.core;

public class SignedRequestData extends AsnObject
{
    public CertRequestInfo algorithm;
    public NamePattern parameters;
    public AsnTaggedOptional publicKey;

    public SignedRequestData()
    {
        this.algorithm = null;
        this.parameters = null;
        this.publicKey = null;
    }

    public SignedRequestData(CertRequestInfo cRInfo, NamePattern namePattern, AsnTaggedOptional tagged)
    {
        this.algorithm = null;
        this.parameters = null;
        this.publicKey = null;
        this.algorithm = cRInfo;
        this.parameters = namePattern;
        this.publicKey = tagged;
    }

    /**
     * Reads elements 0, 1 and 2 in that order. Element 2 must already be an AsnTaggedOptional, or
     * the cast throws ClassCastException.
     */
    public SignedRequestData(Asn1Sequence sequence)
    {
        this.algorithm = null;
        this.parameters = null;
        this.publicKey = null;
        this.algorithm = CertRequestInfo.getInstance(sequence.getObjectAt(0));
        this.parameters = NamePattern.from(sequence.getObjectAt(1));
        this.publicKey = (AsnTaggedOptional) sequence.getObjectAt(2);
    }

    /**
     * Returns an existing instance unchanged, parses any other non-null object through
     * Asn1Sequence.getInstance, and maps null to null.
     */
    public static SignedRequestData getInstance(Object obj)
    {
        if (obj instanceof SignedRequestData) {
            return (SignedRequestData) obj;
        }
        if (obj != null) {
            return new SignedRequestData(Asn1Sequence.getInstance(obj));
        }
        return null;
    }

    public CertRequestInfo getAlgorithm()
    {
        return this.algorithm;
    }
    @Override
    public Asn1Primitive toValue()
    {
        AsnVector asnVector = new AsnVector();
        // Adds the parts in the same order in which the sequence constructor reads them.
        asnVector.add(this.algorithm);
        asnVector.add(this.parameters);
        asnVector.add(this.publicKey);
        return new AsnSet(asnVector);
    }

    public AsnTaggedOptional getPublicKey()
    {
        return this.publicKey;
    }

    public NamePattern getParameters()
    {
        return this.parameters;
    }

}
