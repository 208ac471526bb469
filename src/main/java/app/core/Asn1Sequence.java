/*
 * Holds a sequence's elements in insertion order and turns other forms into a sequence: an
 * existing one, DER bytes parsed by DerStream, an encodable whose primitive is a sequence, or the
 * content of a tagged value. Encoding writes each element's primitive through a DER stream into a
 * buffer, then writes that buffer under tag 0x30. Equality and hashing work on the elements'
 * primitives, so two sequences built from different wrapper objects with the same encodings
 * compare equal.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ASN.1 SEQUENCE: an ordered list of values, encoded as tag 0x30 around the encodings of its elements.
 */
public abstract class Asn1Sequence extends AsnObject2 {

    /**
     * Element order here is the order of encoding, comparison and hashing.
     */
    protected Vector<AlgorithmParams3> seq = new Vector<>();

    protected Asn1Sequence() {
    }

    protected Asn1Sequence(AlgorithmParams3 obj) {
        seq.addElement(obj);
    }

    protected Asn1Sequence(AsnVector v) {
        for (int i = 0; i != v.size(); i++) {
            seq.addElement(v.get(i));
        }
    }

    protected Asn1Sequence(AlgorithmParams3[] array) {
        for (AlgorithmParams3 item : array) {
            seq.addElement(item);
        }
    }

    public static Asn1Sequence getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1Sequence) {
            return (Asn1Sequence) obj;
        }
        if (obj instanceof byte[]) {
            try {
                // Reads one object from the bytes and runs it through getInstance again, so bytes
                // that decode to something other than a sequence also end in
                // IllegalArgumentException.
                return getInstance(new DerStream((byte[]) obj).readObject());
            } catch (IOException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        if (obj instanceof AlgorithmParams3) {
            // An encodable counts only if its primitive form is itself a sequence; otherwise it
            // falls through to the exception below.
            Asn1Primitive primitive = ((AlgorithmParams3) obj).toPrimitive();
            if (primitive instanceof Asn1Sequence) {
                return (Asn1Sequence) primitive;
            }
        }
        throw new IllegalArgumentException(obj.getClass().getName());
    }

    public static Asn1Sequence from(Object obj) {
        return getInstance(obj);
    }

    public static Asn1Sequence fromObject(Object obj) {
        return getInstance(obj);
    }

    /**
     * The sequence inside a tagged value; an implicit tag holds the elements themselves.
     */
    public static Asn1Sequence getInstance(TaggedInput tagged, boolean explicit) {
        Asn1Primitive o = tagged.getObject();
        if (explicit) {
            // An explicit read needs an explicitly tagged input; an implicitly tagged one is
            // refused with no message.
            if (!tagged.isExplicit()) {
                throw new IllegalArgumentException();
            }
            return getInstance(o);
        }
        if (tagged.isExplicit()) {
            // Asked for an implicit read but given an explicit tag, the tagged object becomes the
            // single element of a new sequence.
            return new AsnSet(o);
        }
        if (o instanceof Asn1Sequence) {
            return (Asn1Sequence) o;
        }
        throw new IllegalArgumentException(o == null ? "null" : o.getClass().getName());
    }

    public static Asn1Sequence fromTagged(TaggedInput tagged, boolean explicit) {
        return getInstance(tagged, explicit);
    }

    public static Asn1Sequence getTagged(TaggedInput tagged, boolean explicit) {
        return getInstance(tagged, explicit);
    }

    public AlgorithmParams3 getObjectAt(int index) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size()
        // - 1.
        return seq.elementAt(index);
    }

    public AlgorithmParams3 get(int index) {
        return getObjectAt(index);
    }

    public AlgorithmParams3 getElement(int index) {
        return getObjectAt(index);
    }

    public Enumeration objects() {
        return getObjects();
    }

    public int size() {
        return seq.size();
    }

    public Enumeration getObjects() {
        return seq.elements();
    }

    public AlgorithmParams3[] toArray() {
        // A new array each call, so changing it doesn't change the sequence.
        return seq.toArray(new AlgorithmParams3[0]);
    }

    protected byte[] contents() throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        Asn1OutputStream2 out = new Asn1OutputStream2(bOut);
        // Each element is converted to its primitive and encoded in order, and this runs again on
        // every encodeTo since nothing is cached.
        for (AlgorithmParams3 item : seq) {
            out.writeObject(item.toPrimitive());
        }
        return bOut.toByteArray();
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        out.writeEncoded(0x30, contents());
    }

    @Override
    public boolean matches(Asn1Primitive other) {
        // A sequence and a ValueSet never match each other, even with the same elements; both must
        // be of the same kind.
        if (!(other instanceof Asn1Sequence) || (other instanceof ValueSet) != (this instanceof ValueSet)) {
            return false;
        }
        Asn1Sequence s = (Asn1Sequence) other;
        if (size() != s.size()) {
            return false;
        }
        for (int i = 0; i != size(); i++) {
            // Elements are compared pairwise by position through their primitives' equals.
            if (!getObjectAt(i).toPrimitive().equals(s.getObjectAt(i).toPrimitive())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int code = size();
        for (AlgorithmParams3 item : seq) {
            // Multiplication binds before XOR, so this is (code * 17) ^ hash; for two elements
            // with hashes 5 and 9: 2*17 = 34 ^ 5 = 39, then 39*17 = 663 ^ 9 = 670.
            code = code * 17 ^ item.toPrimitive().hashCode();
        }
        return code;
    }

    @Override
    public String toString() {
        return seq.toString();
    }
}
