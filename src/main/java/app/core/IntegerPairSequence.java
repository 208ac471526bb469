/*
 * ASN.1 value made of two integers. It can be built directly, parsed from a two-element sequence,
 * or obtained through fromObject, which passes null and existing instances through and converts
 * sequences. toValue writes the first integer and then the second into an AsnSet.
 */
package app.core;

import java.math.BigInteger;
import java.util.Enumeration;

public class IntegerPairSequence
        extends AsnObject
{
    private BigInteger first;
    private BigInteger second;

    public IntegerPairSequence(BigInteger first, BigInteger second) {
        super();
        this.first = first;
        this.second = second;
    }

    public IntegerPairSequence(Asn1Sequence seq) {
        super();
        // Any size other than 2 is rejected, and the actual size is appended to the message, so a
        // three-element sequence ends the text with 3.
        if (seq.size() != 2){
            String res = StringDecoder.restore("", (short) (KeyProvider.key() ^ 4440));
            throw new IllegalArgumentException(res + seq.size());
        }
        Enumeration enumeration = seq.getObjects();
        // Elements are read by position: the first element becomes first and the second becomes
        // second. Each element must be accepted by AsnInteger.from.
        this.first = AsnInteger.from(enumeration.nextElement())
                .getValue();
        this.second = AsnInteger.from(enumeration.nextElement())
                .getValue();
    }

    public static IntegerPairSequence getInstance(
            TaggedInput asn1TaggedObject,
            boolean explicit) {
        // The explicit flag goes unchanged to Asn1Sequence.fromTagged, which decides how the tag
        // wraps the sequence.
        return IntegerPairSequence.fromObject(Asn1Sequence.fromTagged(asn1TaggedObject, explicit));
    }

    public static IntegerPairSequence fromObject(
            Object obj) {
        // Null is returned as null rather than rejected, so callers must handle a null result.
        if (obj == null || obj instanceof IntegerPairSequence) {
            return (IntegerPairSequence) obj;
        }
        else if (obj instanceof Asn1Sequence) {
            return new IntegerPairSequence((Asn1Sequence) obj);
        }
        short shift = (short) (KeyProvider.key() ^ 0x193c);
        short offset = (short) (KeyProvider.key() ^ 0x3870);
        int[] codes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharDecoder decoder = CharDecoder.of(codePoint);
            // Each code point moves down by shift plus its position and then by offset.
            codes[count] = decoder.fromValue(decoder.toValue(codePoint) - (shift + count) - offset);
            count++;
        }
        String res = new String(codes, 0, count);
        // Any other type ends here, with its runtime class name appended to the message.
        throw new IllegalArgumentException(res + obj.getClass().getName());
    }

    public BigInteger getFirst() {
        return this.first;
    }

    public BigInteger getSecond() {
        return this.second;
    }

    @Override
    public Asn1Primitive toValue() {
        AsnVector v = new AsnVector();
        v.add(new AsnInteger(this.getFirst()));
        v.add(new AsnInteger(this.getSecond()));
        return new AsnSet(v);
    }
}
