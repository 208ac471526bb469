/*
 * Models an ASN.1 sequence of up to two explicitly tagged time values and converts it back to DER.
 * getInstance parses a sequence, and toValue rebuilds one containing only the fields that are
 * present.
 */
package app.core;

import java.util.Enumeration;

public class TaggedPair extends AsnObject {
    private DerTime firstField;
    private DerTime secondField;

    private TaggedPair(Asn1Sequence sequence) {
        Enumeration sequenceObjects = sequence.getObjects();
        while (sequenceObjects.hasMoreElements()) {
            TaggedInput param = (TaggedInput) sequenceObjects.nextElement();
            // Tag 0 fills the first field and any other tag fills the second, so a later duplicate
            // overwrites an earlier one; a tag 5 would be written back as tag 1.
            int tagNo = param.getTagNo();
            // The true argument reads the inner value with explicit tagging.
            DerTime taggedData = DerTime.fromTagged(param, true);
            if (tagNo == 0) {
                firstField = taggedData;
            } else {
                secondField = taggedData;
            }
        }
    }

    public static TaggedPair getInstance(Object obj) {
        if (obj instanceof TaggedPair) {
            return (TaggedPair) obj;
        } else if (obj instanceof Asn1Sequence) {
            return new TaggedPair((Asn1Sequence) obj);
        } else {
            // A null argument fails with NullPointerException at getClass instead of this
            // exception.
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decodeMessage("", (short) (KeySource.key() ^ 0xffffec1a))).append(obj.getClass().getName()).toString());
        }
    }

    @Override
    public Asn1Primitive toValue() {
        AsnVector v = new AsnVector();
        DerTime time = this.firstField;
        // Missing fields are left out, so an object with no fields encodes as an empty sequence.
        if (time != null) {
            v.add(new TaggedElement(true, 0, time));
        }
        time = this.secondField;
        if (time != null) {
            v.add(new TaggedElement(true, 1, time));
        }
        return new DerSequence(v);
    }
}
