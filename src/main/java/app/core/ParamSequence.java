/*
 * Holds an object identifier, an integer and an optional tagged element read from a two- or
 * three-element ASN.1 sequence. getInstance and getInstanceTagged turn inputs into instances, and
 * toValue gathers the elements in order for encoding.
 */
package app.core;

public class ParamSequence extends AsnObject {
    public ObjectIdentifier first;
    public AsnInteger second;
    public AsnTaggedOptional third;

    public ParamSequence(Asn1Sequence seq) {
        // Any other size is rejected with an IllegalArgumentException whose message ends with the
        // size; a two-element input leaves third null.
        if (seq.size() == 2 || seq.size() == 3) {
            this.first = ObjectIdentifier.getInstance(seq.getObjectAt(0));
            this.second = AsnInteger.getInstance(seq.getObjectAt(1));

            if (seq.size() == 3) {
                this.third = AsnTaggedOptional.getInstance(seq.getObjectAt(2));
            }
        }
        else {
            short base = (short) (KeyProviderD.nextLong() ^ 0xffff85a6);
            short bias = (short) (KeyProviderD.nextLong() ^ 0xffff8472);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharShift shift = CharShift.of(codePoint);
                codes[count] = shift.fromValue(base + count + shift.toValue(codePoint) + bias);
                count++;
            }
            String message =  new String(codes, 0, count) + seq.size();
            throw new IllegalArgumentException(message);
        }
    }

    public ParamSequence(ObjectIdentifier first, AsnInteger second) {
        this.first = first;
        this.second = second;
    }

    public static ParamSequence getInstanceTagged(TaggedInput obj, boolean explicit) {
        return getInstance(Asn1Sequence.getInstance(obj, explicit));
    }

    /**
     * Returns an existing instance unchanged, parses a sequence, maps null to null and rejects
     * other types with a message ending in the class name; null is tested after the instanceof
     * checks, which it never passes.
     */
    public static ParamSequence getInstance(Object obj) {
        if (obj instanceof ParamSequence) {
            return (ParamSequence) obj;
        }

        if (obj instanceof Asn1Sequence) {
            return new ParamSequence((Asn1Sequence)obj);
        }

        if (obj == null) {
            return null;
        }
        String message = StringDecoder.decodeN(
                "",
                (short) (KeyProvider.nextInt() ^ 0x42c4)
        ) + obj.getClass().getName();
        throw new IllegalArgumentException(message);
    }

    /**
     * Adds third only when present, so an instance built from two values yields two elements; the
     * elements are wrapped in an AsnSet.
     */
    @Override
    public Asn1Primitive toValue() {
        AsnVector v = new AsnVector();

        v.add(first);
        v.add(second);

        if (third != null) {
            v.add(third);
        }

        return new AsnSet(v);
    }

    public ObjectIdentifier getFirst() {
        return first;
    }

    public AsnTaggedOptional getThird() {
        return third;
    }

    public AsnInteger getSecond() {
        return second;
    }
}
