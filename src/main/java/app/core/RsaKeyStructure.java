/*
 * Wraps an ASN.1 sequence made of a version integer 1, an element holding a modulus as unsigned
 * bytes, and up to two optional explicitly tagged elements with tags 0 and 1. The constructors
 * either build that sequence or adopt a parsed one. The getters read it back: the modulus from
 * index 1, and the tagged items by scanning for their tag number.
 */
package app.core;

import java.math.BigInteger;
import java.util.Enumeration;

public class RsaKeyStructure
        extends AsnObject {
    private Asn1Sequence sequence;

    public RsaKeyStructure(final BigInteger modulus) {
        // The modulus is stored as unsigned magnitude bytes, which getModulus turns back into a
        // positive value.
        final byte[] bs = BigIntegerBytes.toUnsignedBytes(modulus);
        final AsnVector v = new AsnVector();
        v.add(new AsnInteger(1));
        v.add(new SettingsFrame(bs));
        sequence = new AsnSet(v);
    }

    public RsaKeyStructure(final BigInteger modulus,
                           final AsnObject other) {
        this(modulus, null, other);
    }

    public RsaKeyStructure(final BigInteger modulus,
                           final AsnTaggedOptional x509certificate,
                           final AsnObject certbag) {
        final byte[] bs = BigIntegerBytes.toUnsignedBytes(modulus);
        final AsnVector v = new AsnVector();
        v.add(new AsnInteger(1));
        v.add(new SettingsFrame(bs));
        // When present, tag 0 is added before tag 1; either may be omitted, and findTagged locates
        // them by tag number rather than by position.
        if (certbag != null) {
            v.add(new AsnTaggedObject(true, 0, certbag));
        }
        if (x509certificate != null) {
            v.add(new AsnTaggedObject(true, 1, x509certificate));
        }
        sequence = new AsnSet(v);
    }

    public RsaKeyStructure(final Asn1Sequence seq) {
        sequence = seq;
    }

    private AsnValue findTagged(final int tagNo) {
        // Returns the first element whose tag matches, converted to its primitive form, or null if
        // none matches.
        for (Enumeration e = sequence.getObjects(); e.hasMoreElements(); ) {
            final AsnEncodable o = (AsnEncodable) e.nextElement();
            if (o instanceof TaggedInput) {
                final TaggedInput t = (TaggedInput) o;
                if (t.getTagNo() == tagNo) {
                    return (AsnValue) t.getBaseObject().toPrimitive();
                }
            }
        }
        return null;
    }

    public AsnValue getTaggedZero() {
        return findTagged(0);
    }

    public BigInteger getModulus() {
        final ApplicationTag i = (ApplicationTag) sequence.getObjectAt(1);
        // Signum 1 reads the bytes as a non-negative value, so a single byte 0xFF gives 255 rather
        // than -1.
        return new BigInteger(1, i.getOctets());
    }

    public AsnTaggedOptional getTaggedOne() {
        return (AsnTaggedOptional) findTagged(1);
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        return sequence;
    }
}
