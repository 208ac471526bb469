/*
 * Models an ASN.1 structure of an optional tag, an algorithm identifier and a payload, read from a
 * sequence and written back as a set. getInstance is the usual entry point: it passes an existing
 * instance through, parses an Asn1Sequence through the private constructor, and rejects anything
 * else. fromTagged unwraps a tagged input into a sequence and sends it through the same path.
 * toValue emits the fields in the order the parser reads them, adding the tag element only when a
 * tag is present.
 */
package app.core;

public class AlgorithmParams extends AsnObject {
    private TagValue tag;
    private NamePattern algorithm;
    private AsnTaggedOptional payload;

    public AlgorithmParams(TagValue tag, NamePattern algorithm, AsnTaggedOptional payload) {
        this.tag = tag;
        this.algorithm = algorithm;
        this.payload = payload;
    }

    /**
     * Returns the same object when it is already an AlgorithmParams and builds one only from an
     * Asn1Sequence. Any other type ends in an IllegalArgumentException.
     */
    public static AlgorithmParams getInstance(Object o) {
        if (o instanceof AlgorithmParams) {
            return (AlgorithmParams) o;
        } else if (o instanceof Asn1Sequence) {
            Asn1Sequence seq = (Asn1Sequence) o;
            return new AlgorithmParams(seq);
        }

        // The message is built one character at a time, moving each code down by three times the
        // key plus the character's position, and the rejected object's class name is added after
        // it.
        short messageKey = (short) (KeySourceD.nextKey() ^ 0xffffa303);
        int[] message = new int["".length()];
        CharIterator messageChars = new CharIterator("");
        int messageLength = 0;
        while (messageChars.hasNext()) {
            int ch = messageChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            message[messageLength] = mapper.fromCode(mapper.toCode(ch) - (messageKey + messageKey + messageKey + messageLength));
            messageLength++;
        }
        throw new IllegalArgumentException(new String(message, 0, messageLength) + o.getClass().getName());
    }

    public static AlgorithmParams fromTagged(TaggedInput taggedObject, boolean declaredExplicit) {
        return getInstance(Asn1Sequence.fromTagged(taggedObject, declaredExplicit));
    }

    /**
     * Position 0 holds the tag only when it is a TaggedInput, and i records whether it was used.
     * With a tag, [tagged, alg, payload] gives i = 1, so the algorithm comes from index 1 and the
     * payload from 2. Without one, they come from 0 and 1.
     */
    private AlgorithmParams(Asn1Sequence seq) {
        int i = 0;

        if (seq.getObjectAt(0) instanceof TaggedInput) {
            TaggedInput tagged = (TaggedInput) seq.getObjectAt(0);

            // Only tag number 0 is accepted here, which matches the number toValue writes. Any
            // other number is rejected, and the bad number is added to the message.
            if (tagged.getTagNo() != 0) {
                throw new IllegalArgumentException( StringDecoder.decodeWithKeys("",  (short) (KeySourceD.nextKey() ^ 0xffffbf36),  (short) (KeySourceD.nextKey() ^ 0xffffbcca)) + tagged.getTagNo());
            }
            tag = TagValue.getInstance(tagged.getObject());
            i++;
        }

        algorithm = NamePattern.from(seq.getObjectAt(i++));
        payload = AsnTaggedOptional.getInstance(seq.getObjectAt(i++));
    }

    public NamePattern getAlgorithm() {
        return algorithm;
    }

    @Override
    public Asn1Primitive toValue() {
        AsnVector v = new AsnVector();

        // The tagged element is added only when a tag was parsed or passed in, so a null tag
        // produces just the algorithm and payload, as the parser expects.
        if (tag != null) {
            v.add(new TaggedElement(false, 0, tag));
        }

        v.add(algorithm);
        v.add(payload);

        return new AsnSet(v);
    }

    public TagValue getTag() {
        return tag;
    }

    public AsnTaggedOptional getPayload() {
        return payload;
    }
}
