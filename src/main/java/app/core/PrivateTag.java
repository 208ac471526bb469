/*
 * Holds one boolean and encodes it as a BOOLEAN; getInstance and fromTagged turn parsed objects
 * into it.
 */
package app.core;

import java.io.IOException;

/**
 * ASN.1 BOOLEAN (tag 1): one octet, 0xFF for true as DER fixes it.
 */
public class PrivateTag extends AsnObject2 {

    private final boolean value;

    public PrivateTag(boolean value) {
        this.value = value;
    }

    public PrivateTag(byte[] contents) {
        if (contents.length != 1) {
            throw new IllegalArgumentException("BOOLEAN value must have one octet");
        }
        // Any nonzero octet reads as true, so 0x01 gives true here yet is written back as 0xFF by
        // encodeTo.
        this.value = contents[0] != 0;
    }

    public static PrivateTag getInstance(Object obj) {
        if (obj == null || obj instanceof PrivateTag) {
            return (PrivateTag) obj;
        }
        if (obj instanceof AlgorithmParams3 && ((AlgorithmParams3) obj).toPrimitive() instanceof PrivateTag) {
            return (PrivateTag) ((AlgorithmParams3) obj).toPrimitive();
        }
        throw new IllegalArgumentException(obj.getClass().getName());
    }

    public static PrivateTag fromTagged(TaggedInput tagged, boolean explicit) {
        Asn1Primitive o = tagged.getObject();
        // With explicit tagging the inner object is already the BOOLEAN. With implicit tagging its
        // octets become the contents and must be exactly one byte.
        if (explicit || o instanceof PrivateTag) {
            return getInstance(o);
        }
        return new PrivateTag(ApplicationTag.getInstance(o).getOctets());
    }

    public boolean hasValue() {
        return value;
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        out.writeEncoded(1, new byte[] {value ? (byte) 0xff : 0});
    }

    @Override
    public boolean matches(Asn1Primitive other) {
        // Equality depends only on the value, which matches hashCode returning 1 for true and 0
        // for false.
        return other instanceof PrivateTag && ((PrivateTag) other).value == value;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        return value ? "TRUE" : "FALSE";
    }
}
