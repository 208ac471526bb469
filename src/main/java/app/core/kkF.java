/*
 * Stores the dotted text as given and builds the DER contents octets from it on every contents()
 * call, parsing each arc as a BigInteger so that arcs of any size can be encoded.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * An ASN.1 OBJECT IDENTIFIER given in dotted form, e.g. "1.2.840.113549.1.7.2".
 */
public class kkF extends bIF {
    private final String oid;

    public kkF(String oid) {
        // Only the count of dot-separated parts is checked here; non-numeric arcs fail later, when
        // contents() parses them.
        String[] parts = oid.split("\\.");
        if (parts.length < 2)
            throw new IllegalArgumentException("Invalid object identifier: " + oid);
        this.oid = oid;
    }

    public String getId() {
        return oid;
    }

    @Override
    public int tag() {
        return 0x06;
    }

    @Override
    public byte[] contents() {
        String[] parts = oid.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two arcs share one subidentifier, 40 times the first plus the second, so
        // "1.2.840" starts with 42.
        writeArc(out, new BigInteger(parts[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(parts[1])));
        for (int i = 2; i < parts.length; i++)
            writeArc(out, new BigInteger(parts[i]));
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger v) {
        // Writes base-128 groups, high group first, with bit 8 set on all but the last: 840 has 10
        // bits, so (10+6)/7 = 2 groups, written 0x86 0x48; zero still takes one group, 0x00.
        int groups = Math.max(1, (v.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            int b = v.shiftRight(7 * i).intValue() & 0x7f;
            out.write(i > 0 ? b | 0x80 : b);
        }
    }
}
