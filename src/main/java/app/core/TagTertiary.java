/*
 * Holds the fields of the structure described below, read from a tagged ASN.1 sequence and written
 * back out by toValue. The type identifier field is optional and is taken to be present only when
 * the sequence has four elements.
 */
package app.core;

/**
 * ObjectDigestInfo: SEQUENCE { digestedObjectType ENUMERATED, otherObjectTypeID OBJECT IDENTIFIER
 * OPTIONAL, digestAlgorithm AlgorithmIdentifier, objectDigest BIT STRING }, the third choice of a holder.
 */
public class TagTertiary extends AsnObject {

    private final DerInteger digestedObjectType;
    private final AttributeType otherObjectTypeID;
    private final NamePattern digestAlgorithm;
    private final AsnTaggedOptional objectDigest;

    private TagTertiary(Asn1Sequence seq) {
        // Three elements mean the optional type identifier is absent and four mean it is present;
        // any other size is rejected before any field is read.
        if (seq.size() > 4 || seq.size() < 3) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        digestedObjectType = DerInteger.getInstance(seq.getObjectAt(0));
        // offset moves the reads of the later fields back by one when the optional element takes a
        // slot.
        int offset = 0;
        if (seq.size() == 4) {
            otherObjectTypeID = AttributeType.getInstance(seq.getObjectAt(1));
            offset = 1;
        } else {
            otherObjectTypeID = null;
        }
        digestAlgorithm = NamePattern.from(seq.getObjectAt(2 + offset));
        objectDigest = AsnTaggedOptional.getInstance(seq.getObjectAt(3 + offset));
    }

    public static TagTertiary getInstanceTagged(TaggedInput tagged, boolean explicit) {
        return new TagTertiary(Asn1Sequence.getInstance(tagged, explicit));
    }

    @Override
    public Asn1Primitive toValue() {
        AsnVector v = new AsnVector();
        v.add(digestedObjectType);
        // The optional identifier is written only when it was read, so the output has as many
        // elements as the input.
        if (otherObjectTypeID != null) {
            v.add(otherObjectTypeID);
        }
        v.add(digestAlgorithm);
        v.add(objectDigest);
        return new AsnSet(v);
    }
}
