/*
 * ASN.1 object with two optional collections, encoded as tagged elements 0 and 1. The first
 * constructor builds them from two Vectors of encodable items. The second parses them from a
 * sequence of tagged objects. toValue writes back only the parts that are present.
 */
package app.core;

import java.util.Enumeration;
import java.util.Vector;

public class ContextPair
    extends AsnObject
{
    /**
     * Null when absent; toValue then leaves out the element for tag 0, and likewise secondary for
     * tag 1.
     */
    private Asn1Sequence primary;
    private Asn1Sequence secondary;


    public ContextPair(Vector primaryAttributes, Vector secondaryAttributes) {
        if (primaryAttributes != null) {
            primary = toSequence(primaryAttributes);
        }
        if (secondaryAttributes != null) {
            secondary = toSequence(secondaryAttributes);
        }
    }


    /**
     * Tags other than 0 and 1 are skipped; a repeated tag keeps the last one seen. The false flag
     * passed to getInstance matches the flag toValue gives TaggedElement, so this constructor
     * reads back what toValue writes.
     */
    public ContextPair(Asn1Sequence seq) {
        Enumeration it = seq.getObjects();
        while (it.hasMoreElements()) {
            TaggedInput pod = TaggedInput.getInstance(it.nextElement());
            switch(pod.getTagNo()) {
                case 0:
                    primary = Asn1Sequence.getInstance(pod, false);
                    break;
                case 1:
                    secondary = Asn1Sequence.getInstance(pod, false);
                    break;
            }
        }
    }


    /**
     * Items are added in Vector order, and each must be an AsnEncodable or the cast throws
     * ClassCastException.
     */
    private AsnSet toSequence(Vector attrs) {
        AsnVector derSeq = new AsnVector();
        Enumeration it = attrs.elements();
        while (it.hasMoreElements()) {
            AsnEncodable encodeable = (AsnEncodable)it.nextElement();
            derSeq.add(encodeable);
        }
        return new AsnSet(derSeq);
    }


    public Asn1Sequence getPrimary() {
        return primary;
    }


    @Override
    public Asn1Primitive toValue() {
        AsnVector seq = new AsnVector();
        if (primary != null) {
            seq.add(new TaggedElement(false, 0, primary));
        }
        if (secondary != null) {
            seq.add(new TaggedElement(false, 1, secondary));
        }
        return new AsnSet(seq);
    }


    public Asn1Sequence getSecondary() {
        return secondary;
    }
}
