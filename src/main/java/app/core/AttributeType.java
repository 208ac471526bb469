/*
 * Keeps an object identifier as a dotted string and converts it to and from its DER contents
 * octets. A string identifier gets its octets lazily on first encode; one built from octets
 * decodes the string at once and keeps a copy of the octets. Matching and hashing use only the
 * dotted string.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * ASN.1 OBJECT IDENTIFIER (tag 6): dotted arcs, the first two packed into one, each arc in base 128.
 */
public class AttributeType extends AsnObject2 {

    protected final String identifier;
    /**
     * The contents octets, filled on the first getBody call when not given, and then reused.
     */
    private byte[] body;

    public AttributeType(String identifier) {
        if (identifier == null) {
            // A null identifier is refused at construction, so identifier is never null later.
            throw new NullPointerException();
        }
        this.identifier = identifier;
    }

    public AttributeType(AttributeType base, String branch) {
        this(base.getId() + "." + branch);
    }

    protected AttributeType(byte[] contents) {
        this.identifier = decode(contents);
        // A copy, so later changes to the caller's array don't change this value.
        this.body = contents.clone();
    }

    public static AttributeType getInstance(Object obj) {
        if (obj == null || obj instanceof AttributeType) {
            return (AttributeType) obj;
        }
        // Accepts any encodable whose primitive form is an identifier; toPrimitive is called twice
        // on this path.
        if (obj instanceof AlgorithmParams3 && ((AlgorithmParams3) obj).toPrimitive() instanceof AttributeType) {
            return (AttributeType) ((AlgorithmParams3) obj).toPrimitive();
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

    public String getId() {
        return identifier;
    }

    public String getName() {
        return identifier;
    }

    public AttributeType branch(String branchId) {
        return new AttributeType(this, branchId);
    }

    private static String decode(byte[] contents) {
        StringBuilder sb = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean first = true;
        for (byte b : contents) {
            // Seven bits per byte are gathered until a byte with the top bit clear ends the arc;
            // BigInteger keeps arcs wider than a long.
            value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) == 0) {
                if (first) {
                    // The first value packs two arcs: below 80 it is 40 * first + second,
                    // otherwise the first arc is 2. For 0x2A = 42 this gives 1.2; bytes 0x86 0x48
                    // then give 6 << 7 | 72 = 840, so 2A 86 48 decodes to 1.2.840.
                    int top = value.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : value.intValue() / 40;
                    sb.append(top).append('.').append(value.subtract(BigInteger.valueOf(top * 40L)));
                    first = false;
                } else {
                    sb.append('.').append(value);
                }
                value = BigInteger.ZERO;
            }
        }
        return sb.toString();
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        // Number of 7-bit groups, at least one so a zero arc still writes 0x00; for 840 (10 bits)
        // it is (10 + 6) / 7 = 2.
        int groups = Math.max(1, (arc.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            int bits = arc.shiftRight(i * 7).intValue() & 0x7f;
            // Every group but the last has the top bit set to mark that more follow; 840 becomes
            // 0x86 0x48.
            out.write(i == 0 ? bits : bits | 0x80);
        }
    }

    /**
     * The contents octets; an identifier that isn't dotted decimal has none.
     */
    protected byte[] getBody() {
        if (body == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!identifier.isEmpty()) {
                String[] arcs = identifier.split("\\.");
                try {
                    BigInteger first = new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40));
                    // The first two arcs go out as one value, 40 * first + second, e.g. 1.2 as 42;
                    // with a single arc only 40 * first is written.
                    writeArc(out, arcs.length > 1 ? first.add(new BigInteger(arcs[1])) : first);
                    for (int i = 2; i < arcs.length; i++) {
                        writeArc(out, new BigInteger(arcs[i]));
                    }
                } catch (NumberFormatException e) {
                    // Any arc that isn't a decimal number turns into IllegalArgumentException
                    // naming the identifier.
                    throw new IllegalArgumentException("not an object identifier: " + identifier);
                }
            }
            body = out.toByteArray();
        }
        // The cached array itself is returned, not a copy.
        return body;
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        out.writeEncoded(6, getBody());
    }

    @Override
    public boolean matches(Asn1Primitive other) {
        // Compares the dotted strings, so an identifier built from octets and one built from the
        // same text match.
        return other instanceof AttributeType && identifier.equals(((AttributeType) other).identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier;
    }
}
