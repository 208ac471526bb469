/*
 * Wraps an ASN.1 sequence as an AsnObject, built from a vector via DerCollection or converted by
 * fromObject; toValue returns the wrapped sequence.
 */
package app.core;

public class PublicKeyInfo3 extends AsnObject {
    private AsnCollection sequence;

    private PublicKeyInfo3(AsnCollection sequence) {
        this.sequence = sequence;
    }

    public PublicKeyInfo3(AsnVector f) {
        sequence = new DerCollection(f);
    }

    /**
     * Returns the same instance if it already has this type, null for null, and otherwise wraps
     * what AsnCollection.fromObject produces.
     */
    public static PublicKeyInfo3 fromObject(Object obj) {
        if (obj instanceof PublicKeyInfo3) return (PublicKeyInfo3) obj;
        if (obj != null) return new PublicKeyInfo3(AsnCollection.fromObject(obj));
        return null;
    }

    @Override
    public Asn1Primitive toValue() {
        return sequence;
    }
}
