/*
 * Keeps a certificate's issuer and serial number and converts between that pair and a two-element
 * sequence. getInstance reads a sequence's first element as the issuer and its second as the
 * serial; toValue writes them back in the same order.
 */
package app.core;

/**
 * IssuerAndSerialNumber: SEQUENCE { issuer Name, serialNumber INTEGER }, naming a certificate.
 */
public class AsnPrimitive extends AsnObject {

    private final AlgorithmParams3 issuer;
    private final ASN1Integer serialNumber;

    public AsnPrimitive(AlgorithmParams3 issuer, ASN1Integer serialNumber) {
        this.issuer = issuer;
        this.serialNumber = serialNumber;
    }

    private AsnPrimitive(Asn1Sequence seq) {
        // Needs at least two elements, or Vector.elementAt throws; elements after the second are
        // ignored.
        this.issuer = seq.getObjectAt(0);
        // The serial goes through ASN1Integer.getInstance, so a non-INTEGER second element fails
        // here.
        this.serialNumber = ASN1Integer.getInstance(seq.getObjectAt(1));
    }

    public static AsnPrimitive getInstance(Object obj) {
        if (obj == null || obj instanceof AsnPrimitive) {
            return (AsnPrimitive) obj;
        }
        return new AsnPrimitive(Asn1Sequence.getInstance(obj));
    }

    public AlgorithmParams3 getIssuer() {
        return issuer;
    }

    public ASN1Integer getSerialNumber() {
        return serialNumber;
    }

    @Override
    public Asn1Primitive toValue() {
        // Issuer first, serial second, matching the order the sequence constructor reads them in.
        AsnVector v = new AsnVector();
        v.add(issuer);
        v.add(serialNumber);
        return new AsnSet(v);
    }
}
