/*
 * ASN.1 octet-string value written with tag 28; its hashing, equality and text form all derive
 * from the hex rendering of its own full encoding. The factory methods pass through null or
 * existing instances and, for implicitly tagged input, rebuild an instance from the tagged
 * object's raw contents.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DerOctetString2 extends AsnObject2 implements Asn1Encodable {

    public DerOctetString2(byte[] content) {
        // The caller's array is stored by reference, and getOctets returns that same array.
        this.octets = content;
    }

    public static DerOctetString2 getInstance(Object o) {
        if (o == null || o instanceof DerOctetString2) {
            return (DerOctetString2) o;
        }
        throw new IllegalArgumentException(StringDecoder.decode("", (short) (XorSeed.value() ^ 0x683d))
                + o.getClass().getName());
    }

    public static DerOctetString2 getInstance(
            TaggedInput f,
            boolean explicit) {
        Asn1Primitive o = f.getObject();

        // With implicit tagging, an object of a different type is read as an ApplicationTag and
        // its contents become the octets; otherwise the object must already be this type.
        if (!explicit && !(o instanceof DerOctetString2)) {
            return new DerOctetString2(((ApplicationTag) o).getContents());
        } else {
            return getInstance(o);
        }
    }


    public byte[] getOctets() {
        return octets;
    }

    @Override
    public void encodeTo(Asn1OutputStream out)
            throws IOException {
        out.writeEncoded(28, getOctets());
    }

    @Override
    public int hashCode() {
        // The hash is based on the hex string, so it stays consistent with matches.
        return this.getString().hashCode();
    }

    @Override
    public boolean matches(Asn1Primitive p) {
        if (!(p instanceof DerOctetString2)) {
            return false;
        }

        return this.getString().equals(((DerOctetString2) p).getString());
    }

    @Override
    public String toString() {
        return this.getString();
    }

    private static final char[] HEX_DIGITS =
            {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
            };

    @Override
    public String getString() {
        StringBuffer buf = new StringBuffer(StringDecoder.decodePair("",
                (short) (XorKey.value() ^ 0xf71), (short) (XorKey.value() ^ 0x78d8)));
        byte[] bytes;

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        Asn1OutputStream2 aOut = new Asn1OutputStream2(bOut);

        try {
            aOut.writeObject(this);
        } catch (IOException e) {
            throw new RuntimeException(StringDecoder.Text("", (short) (XorMask.value() ^ 0xffffcd1b)));
        }

        bytes = bOut.toByteArray();

        for (int i = 0; i != bytes.length; i++) {
            // Shifting and then masking isolates each nibble despite sign extension; for example,
            // byte 0xAF gives high digit A and low digit F.
            buf.append(HEX_DIGITS[(bytes[i] >>> 4) & 0xf]);
            buf.append(HEX_DIGITS[bytes[i] & 0xf]);
        }

        return buf.toString();
    }

    private byte[] octets;

}
