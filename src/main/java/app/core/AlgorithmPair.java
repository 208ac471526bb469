/*
 * Wraps a two-part ASN.1 value made of an algorithm identifier followed by a tagged object.
 * Instances come from getInstance, from a two-element Asn1Sequence, or from the two parts
 * directly. toValue rebuilds the pair as an ASN.1 value, and the accessors expose the algorithm as
 * an AttributeType and the tagged object's inner objects.
 */
package app.core;

/** * ALGORITHM PAIR */

public class AlgorithmPair extends AsnObject {

    /** * FIELDS */

    private AlgorithmIdentifier first;
    private ASN1TaggedObject second;


    /** * FACTORY METHOD */

    public static AlgorithmPair getInstance(Object o) {

        // A null argument passes through and null is returned by the cast below. An existing
        // AlgorithmPair is returned unchanged.
        if (o != null && !(o instanceof AlgorithmPair)) {

            if (o instanceof Asn1Sequence) {

                return new AlgorithmPair((Asn1Sequence) o);

            }

            short key = (short) (DecodeMask.get() ^ 0xdf7);
            int[] codes = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int count = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.next();
                Alphabet alphabet = Alphabet.forCodePoint(codePoint);
                // Each code point is moved back within its own Alphabet by key plus its position.
                // The rejected object's class name is appended to the result.
                codes[count] = alphabet.codePointAt(alphabet.indexOf(codePoint) - (key + count));
                count++;
            }

            throw new IllegalArgumentException(new String(codes, 0, count) + o.getClass().getName());
        }

        return (AlgorithmPair) o;
    }


    /** * SEQUENCE CONSTRUCTOR */

    public AlgorithmPair(Asn1Sequence seq) {

        // Any size other than exactly two is rejected, and the actual size is appended to the
        // message.
        if (seq.size() != 2) {

            throw new IllegalArgumentException(StringDecoder.decodePrefix("",
                    (short) (DecodeKey.get() ^ 0xfffff9f0)) + seq.size());
        }

        // Element 0 must convert to an AlgorithmIdentifier and element 1 to a tagged object, in
        // that order.
        first = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        second = ASN1TaggedObject.getInstance(seq.getObjectAt(1));
    }


    /** * PUBLIC CONSTRUCTOR */

    public AlgorithmPair(AlgorithmIdentifier algorithmIdentifier, ASN1TaggedObject tagged) {

        this.first = algorithmIdentifier;
        this.second = tagged;
    }


    /** * GETTER */

    public ASN1TaggedObject getSecond() {
        return second;
    }


    /** * CONVERT TO VALUE */

    @Override
    public Asn1Primitive toValue() {

        AsnVector v = new AsnVector();

        // The parts are added in the same order the sequence constructor reads them.
        v.add(first);
        v.add(second);

        return new AsnSet(v);
    }


    /** * GET ALGORITHM IDENTIFIER */

    public AttributeType getAlgorithmId() {

        // A new AttributeType is built from the identifier's algorithm on every call.
        return new AttributeType(first.getAlgorithm());
    }


    /** * GET ASN TAGGED OBJECT ITEMS */

    public AsnObject[] getItems() {
        // If the public constructor was given a null tagged object, this call throws
        // NullPointerException.
        return second.getObjects();
    }

}
