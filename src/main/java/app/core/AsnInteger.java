/*
 * Gives INTEGER values this class's type, building them from ASN1Integer's parse of any accepted
 * input or of a tagged value. The constructors pass straight to ASN1Integer.
 */
package app.core;

import java.math.BigInteger;

/**
 * ASN.1 INTEGER as the certificate and CMS structures name it.
 */
public class AsnInteger extends ASN1Integer {

    public AsnInteger(long value) {
        super(value);
    }

    public AsnInteger(BigInteger value) {
        super(value);
    }

    public AsnInteger(byte[] bytes) {
        super(bytes);
    }

    public static AsnInteger getInstance(Object obj) {
        if (obj == null || obj instanceof AsnInteger) {
            // A value already of this type, or null, is returned as is; anything else is parsed by
            // ASN1Integer and rebuilt from its bytes.
            return (AsnInteger) obj;
        }
        return new AsnInteger(ASN1Integer.getInstance(obj).bytes);
    }

    public static AsnInteger getInstance(TaggedInput tagged, boolean explicit) {
        // The tagged content is read by ASN1Integer first, then passed through getInstance to get
        // this type.
        return getInstance(ASN1Integer.getInstance(tagged, explicit));
    }

    public static AsnInteger from(Object obj) {
        return getInstance(obj);
    }
}
