/*
 * Wraps a byte array as an OCTET STRING and writes it under tag 4. getInstance accepts an
 * instance, DER bytes, an object whose primitive is an octet string, or a tagged value. Equality,
 * hashing and toString all work on the bytes.
 */
package app.core;

import java.io.IOException;

/**
 * ASN.1 OCTET STRING (tag 4): a run of bytes, often holding another DER encoding.
 */
public class ApplicationTag extends AsnObject2 {

    private final byte[] octets;

    public ApplicationTag(byte[] octets) {
        if (octets == null) {
            throw new NullPointerException();
        }
        // The array is stored as given, and getOctets and getContents return that same array, so
        // later changes by the caller show through.
        this.octets = octets;
    }

    public static ApplicationTag getInstance(Object obj) {
        if (obj == null || obj instanceof ApplicationTag) {
            return (ApplicationTag) obj;
        }
        if (obj instanceof byte[]) {
            try {
                return getInstance(new DerStream((byte[]) obj).readObject());
            } catch (IOException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        if (obj instanceof AlgorithmParams3) {
            Asn1Primitive primitive = ((AlgorithmParams3) obj).toPrimitive();
            if (primitive instanceof ApplicationTag) {
                return (ApplicationTag) primitive;
            }
        }
        // Anything else, including an object whose primitive is not an octet string, is refused
        // with its class name.
        throw new IllegalArgumentException(obj.getClass().getName());
    }

    /**
     * The octet string inside a tagged value; an implicit tag holds the octets themselves.
     */
    public static ApplicationTag getInstance(TaggedInput tagged, boolean explicit) {
        Asn1Primitive o = tagged.getObject();
        if (explicit || o instanceof ApplicationTag) {
            return getInstance(o);
        }
        // A sequence under an implicit tag is read as a constructed octet string, so parts 01 02
        // and 03 give 01 02 03. Each part must itself be an octet string.
        if (o instanceof Asn1Sequence) {
            // a constructed octet string: the octets of its parts in order
            java.io.ByteArrayOutputStream bOut = new java.io.ByteArrayOutputStream();
            Asn1Sequence parts = (Asn1Sequence) o;
            for (int i = 0; i != parts.size(); i++) {
                byte[] part = getInstance(parts.getObjectAt(i)).getOctets();
                bOut.write(part, 0, part.length);
            }
            return new ApplicationTag(bOut.toByteArray());
        }
        // Under an implicit tag any other object must already be an octet string, or getInstance
        // refuses it.
        return getInstance(o);
    }

    public static ApplicationTag from(Object obj) {
        return getInstance(obj);
    }

    public static ApplicationTag fromTagged(TaggedInput tagged, boolean explicit) {
        return getInstance(tagged, explicit);
    }

    public byte[] getOctets() {
        return octets;
    }

    public byte[] getContents() {
        return octets;
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        out.writeEncoded(4, octets);
    }

    @Override
    public boolean matches(Asn1Primitive other) {
        return other instanceof ApplicationTag && ArrayUtil.areEqual(octets, ((ApplicationTag) other).octets);
    }

    @Override
    public int hashCode() {
        return ArrayUtil.hash(octets);
    }

    @Override
    public String toString() {
        // Writes '#' and two lowercase hex digits per byte. Masking after the shift handles
        // negative bytes, so {0x0A, (byte) 0xFF} prints as #0aff.
        StringBuilder sb = new StringBuilder("#");
        for (byte b : octets) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
