/*
 * Holds an ASN.1 INTEGER as its two's complement content bytes and writes them under tag 2. Values
 * come from a long or a BigInteger, whose toByteArray already gives the shortest form, or from raw
 * bytes that are checked for that form. getInstance unwraps parsed objects, DER bytes and tagged
 * values. Equality and hashing work on the bytes, so equal values match because each instance
 * holds the minimal form.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;

/**
 * ASN.1 INTEGER (tag 2): two's complement, big-endian, minimal length.
 */
public class ASN1Integer extends AsnObject2 {

    protected final byte[] bytes;

    public ASN1Integer(long value) {
        this.bytes = BigInteger.valueOf(value).toByteArray();
    }

    public ASN1Integer(BigInteger value) {
        this.bytes = value.toByteArray();
    }

    public ASN1Integer(byte[] bytes) {
        // Refuses a redundant leading byte. For example, {0x00, 0x7F} is rejected because 0x7F
        // alone is the same value, while {0x00, 0x80} is kept because it is 128 and 0x80 alone
        // would be -128.
        if (bytes.length > 1 && ((bytes[0] == 0 && (bytes[1] & 0x80) == 0) || (bytes[0] == (byte) 0xff && (bytes[1] & 0x80) != 0))) {
            throw new IllegalArgumentException("malformed integer");
        }
        this.bytes = bytes.clone();
    }

    public static ASN1Integer getInstance(Object obj) {
        if (obj == null || obj instanceof ASN1Integer) {
            return (ASN1Integer) obj;
        }
        if (obj instanceof AlgorithmParams3 && ((AlgorithmParams3) obj).toPrimitive() instanceof ASN1Integer) {
            return (ASN1Integer) ((AlgorithmParams3) obj).toPrimitive();
        }
        if (obj instanceof byte[]) {
            try {
                return getInstance(new DerStream((byte[]) obj).readObject());
            } catch (IOException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        throw new IllegalArgumentException(obj.getClass().getName());
    }

    public static ASN1Integer getInstance(TaggedInput tagged, boolean explicit) {
        Asn1Primitive o = tagged.getObject();
        // With an implicit tag the object holds only the content octets, and these go through the
        // byte-array checks of the constructor.
        if (explicit || o instanceof ASN1Integer) {
            return getInstance(o);
        }
        return new ASN1Integer(ApplicationTag.getInstance(o).getOctets());
    }

    public BigInteger getValue() {
        return new BigInteger(bytes);
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        out.writeEncoded(2, bytes);
    }

    @Override
    public boolean matches(Asn1Primitive other) {
        return other instanceof ASN1Integer && ArrayUtil.areEqual(bytes, ((ASN1Integer) other).bytes);
    }

    @Override
    public int hashCode() {
        return ArrayUtil.hash(bytes);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
