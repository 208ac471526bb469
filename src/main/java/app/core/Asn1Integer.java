package app.core;

import java.math.BigInteger;

/**
 * ASN.1 INTEGER as read from a DER stream; the parser makes these.
 */
public class Asn1Integer extends AsnInteger {

    public Asn1Integer(long value) {
        super(value);
    }

    public Asn1Integer(BigInteger value) {
        super(value);
    }

    public Asn1Integer(byte[] bytes) {
        super(bytes);
    }

    public static Asn1Integer from(Object obj) {
        if (obj == null || obj instanceof Asn1Integer) {
            return (Asn1Integer) obj;
        }
        return new Asn1Integer(ASN1Integer.getInstance(obj).bytes);
    }
}
