/*
 * Models an ASN.1 structure with a required issuer and an optional serial. getInstance and
 * fromTagged decode it, and toValue rebuilds the encoding, writing the serial under explicit tag 0
 * only when it is present.
 */
package app.core;

public class OptionalHolder extends AsnObject
{
    private RequestSpec issuer;
    private ApplicationTag serial;
    
    public OptionalHolder(final RequestSpec issuer, final ApplicationTag serial) {
        this.issuer = issuer;
        this.serial = serial;
    }
    
    /**
     * Element 0 is always read as the issuer. Element 1, if present, must be a tagged object, or
     * the cast throws ClassCastException. Any further elements are ignored.
     */
    private OptionalHolder(final Asn1Sequence asn1Sequence) {
        this.issuer = RequestSpec.getInstance(asn1Sequence.getObjectAt(0));
        if (asn1Sequence.size() > 1) {
            this.serial = ApplicationTag.fromTagged((TaggedInput)asn1Sequence.getObjectAt(1), true);
        }
    }
    
    /**
     * Unwraps the tagged object into a sequence, passing the flag through, then defers to
     * getInstance.
     */
    public static OptionalHolder fromTagged(final TaggedInput taggedInput, final boolean b) {
        return getInstance(Asn1Sequence.fromTagged(taggedInput, b));
    }
    
    /**
     * Null comes back as null, and an existing instance is returned as it is. Anything other than
     * a sequence throws IllegalArgumentException naming the rejected class.
     */
    public static OptionalHolder getInstance(final Object obj) {
        if (obj == null || obj instanceof OptionalHolder) {
            return (OptionalHolder)obj;
        }
        if (obj instanceof Asn1Sequence) {
            return new OptionalHolder((Asn1Sequence)obj);
        }
        final short key = (short)(SeedKeys.seed() ^ 0x398F);
        final int[] chars = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.fromCode(codec.toCode(codePoint) - (key + key + count));
            count++;
        }
        throw new IllegalArgumentException(new String(chars, 0, count) + obj.getClass().getName());
    }
    
    @Override
    public Asn1Primitive toValue() {
        final AsnVector vector = new AsnVector();
        vector.add(this.issuer);
        if (this.serial != null) {
            vector.add(new TaggedElement(true, 0, this.serial));
        }
        return new AsnSet(vector);
    }
    
    public ApplicationTag getSerial() {
        return this.serial;
    }
    
    public RequestSpec getIssuer() {
        return this.issuer;
    }
}
