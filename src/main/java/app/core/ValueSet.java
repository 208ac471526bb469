/*
 * Represents an ASN.1 SET on top of Asn1Sequence: getInstance converts plain or tagged objects
 * into one, and encodeTo writes the elements under tag 0x31 after sorting their encodings.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * DER SET: tag 0x31; the element encodings are written in ascending byte order as DER requires.
 */
public class ValueSet extends Asn1Sequence {

    public ValueSet() {
    }

    public ValueSet(AlgorithmParams3 obj) {
        super(obj);
    }

    public ValueSet(AsnVector v) {
        super(v);
    }

    public ValueSet(AlgorithmParams3[] array) {
        super(array);
    }

    public static ValueSet getInstance(Object obj) {
        if (obj == null || obj instanceof ValueSet) {
            return (ValueSet) obj;
        }
        // An object whose primitive form is already a ValueSet is unwrapped to it; any other type
        // throws with its class name.
        if (obj instanceof AlgorithmParams3 && ((AlgorithmParams3) obj).toPrimitive() instanceof ValueSet) {
            return (ValueSet) ((AlgorithmParams3) obj).toPrimitive();
        }
        throw new IllegalArgumentException(obj.getClass().getName());
    }

    public static ValueSet getInstance(TaggedInput tagged, boolean explicit) {
        Asn1Primitive o = tagged.getObject();
        // When the caller asks for explicit, or the tag is implicit, the tagged object itself is
        // taken as the set, and a plain sequence is rebuilt as a ValueSet from its elements.
        // Otherwise the tagged object becomes the only element of a new set.
        if (explicit || !tagged.isExplicit()) {
            if (o instanceof Asn1Sequence && !(o instanceof ValueSet)) {
                return new ValueSet(((Asn1Sequence) o).toArray());
            }
            return getInstance(o);
        }
        return new ValueSet(o);
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        List<byte[]> parts = new ArrayList<>();
        for (int i = 0; i != size(); i++) {
            parts.add(getObjectAt(i).toPrimitive().encodeFor(""));
        }
        // Sorting by encoded bytes puts, for example, 02 01 before 02 01 05, and 02 01 05 before
        // 04 00.
        parts.sort(ValueSet::compareEncodings);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            bOut.write(part);
        }
        out.writeEncoded(0x31, bOut.toByteArray());
    }

    private static int compareEncodings(byte[] a, byte[] b) {
        int len = Math.min(a.length, b.length);
        for (int i = 0; i != len; i++) {
            // Bytes compare unsigned, so 0x80 (128) sorts after 0x7f.
            int diff = (a[i] & 0xff) - (b[i] & 0xff);
            if (diff != 0) {
                return diff;
            }
        }
        return a.length - b.length;
    }
}
