/*
 * Wraps an ASN.1 structure that holds a required primary sequence of PairValue items and an
 * optional secondary sequence of PairEntry items. It can be built from a parsed Asn1Sequence, from
 * a single PairValue, or through of(). toValue writes the one or two parts back out inside an
 * AsnSet, and the getters turn each part into typed arrays.
 */
package app.core;

public class PairSequence3 extends AsnObject {
    public Asn1Sequence primary;
    public Asn1Sequence secondary;

    public PairSequence3(Asn1Sequence asn1Sequence) {
        // Only one or two elements are accepted; any other size throws IllegalArgumentException,
        // with the actual size appended to the message.
        if (asn1Sequence.size() < 1 || asn1Sequence.size() > 2) {
            throw new IllegalArgumentException(StringDecoder.decode(new String(),
                    (short) (KeyProviderD.nextValue() ^ 0xffffd2d4)) + asn1Sequence.size());
        }
        this.primary = Asn1Sequence.getInstance(asn1Sequence.get(0));
        if (asn1Sequence.size() > 1) {
            this.secondary = Asn1Sequence.getInstance(asn1Sequence.get(1));
        }
    }

    /**
     * Builds the one-part form: primary comes from the single value and secondary stays null.
     */
    public PairSequence3(PairValue value) {
        this.primary = new AsnSet(value);
    }

    /**
     * Returns null for null and returns an existing instance as it is. Parses an Asn1Sequence. Any
     * other type throws IllegalArgumentException naming its class.
     */
    public static PairSequence3 of(Object o) {
        if (o == null || (o instanceof PairSequence3)) {
            return (PairSequence3) o;
        }
        if (o instanceof Asn1Sequence) {
            return new PairSequence3((Asn1Sequence) o);
        }
        StringBuilder message = new StringBuilder(StringDecoder.decodeB("",
                (short) (KeyProviderD.nextValue() ^ 0xffffbaca))).append(o.getClass().getName());
        short shift = (short) (KeySourceD.nextRandom() ^ 0xffff85da);
        short shift2 = (short) (KeySourceD.nextRandom() ^ 0xffff9a4c);
        // Decode the message suffix one code point at a time.
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (shift + count) + shift2);
            count++;
        }
        throw new IllegalArgumentException(message.append(new String(codePoints, 0, count)).toString());
    }

    @Override
    public Asn1Primitive toValue() {
        AsnVector vector = new AsnVector();
        vector.add(this.primary);
        // secondary is written only when present, so a one-part object round-trips to a
        // one-element set.
        if (this.secondary != null) {
            vector.add(this.secondary);
        }
        return new AsnSet(vector);
    }

    /**
     * Returns null, not an empty array, when there is no secondary part, so callers must check for
     * null.
     */
    public PairEntry[] getPairs() {
        Asn1Sequence sequence = this.secondary;
        if (sequence == null) {
            return null;
        }
        PairEntry[] records = new PairEntry[sequence.size()];
        for (int i = 0; i != this.secondary.size(); i++) {
            records[i] = PairEntry.of(this.secondary.get(i));
        }
        return records;
    }

    /**
     * Always returns an array, with one PairValue converted from each element of primary.
     */
    public PairValue[] getValues() {
        PairValue[] values = new PairValue[this.primary.size()];
        for (int i = 0; i != this.primary.size(); i++) {
            values[i] = PairValue.of(this.primary.get(i));
        }
        return values;
    }
}
