/*
 * ASN.1 object pairing an algorithm identifier with its parameters. getInstance passes through
 * null and existing instances and parses a sequence by position. Any other type is rejected with
 * an IllegalArgumentException whose message includes the offending class name. toValue writes the
 * pair back out as a two-element AsnSet.
 */
package app.core;

public class ParamsHolder2 extends AsnObject {
    private AlgorithmIdentifier algorithm;
    private AlgorithmParams3 parameters;

    public static ParamsHolder2 getInstance(final Object o) {
        // null yields null rather than an exception, so callers must check the result.
        if (o == null || o instanceof ParamsHolder2) {
            return (ParamsHolder2)o;
        }
        if (o instanceof Asn1Sequence) {
            return new ParamsHolder2((Asn1Sequence)o);
        }
        // The exception message is a decoded prefix, then the argument's class name, then a
        // decoded suffix.
        final short seed = (short)(KeySourceD.nextValue() ^ 0xFFFFF61E);
        final int[] codePoints = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.nextCodePoint();
            final CodePointMapper mapper = CodePointMapper.of(codePoint);
            // Adds twice the seed plus the position to each code point's index.
            codePoints[i] = mapper.fromIndex(seed + seed + i + mapper.toIndex(codePoint));
            i++;
        }
        final String prefix = new String(codePoints, 0, i);
        final StringBuilder builder = new StringBuilder(prefix).append(o.getClass().getName());
        final short seed2 = (short)(KeyProviderD.nextValue() ^ 0xFFFFF528);
        final int[] codePoints2 = new int["".length()];
        final CodePointReader reader2 = new CodePointReader("");
        int i2 = 0;
        while (reader2.hasNext()) {
            final int codePoint = reader2.nextCodePoint();
            final CodePointMapper mapper = CodePointMapper.of(codePoint);
            // Subtracts seed plus position from each code point's index.
            codePoints2[i2] = mapper.fromIndex(mapper.toIndex(codePoint) - (seed2 + i2));
            i2++;
        }
        throw new IllegalArgumentException(builder.append(new String(codePoints2, 0, i2)).toString());
    }

    public ParamsHolder2(final AlgorithmIdentifier algorithm, final AlgorithmParams3 parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public ParamsHolder2(final Asn1Sequence asn1Sequence) {
        // Only elements 0 and 1 are read: 0 becomes the identifier and 1 the parameters. Anything
        // after them is ignored.
        this.algorithm = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(0));
        this.parameters = asn1Sequence.getObjectAt(1);
    }

    public AttributeType getAlgorithm() {
        // Builds a new AttributeType from the identifier's name on every call rather than
        // returning the stored identifier.
        return new AttributeType(this.algorithm.getName());
    }

    public AlgorithmParams3 getParameters() {
        return this.parameters;
    }

    @Override
    public AsnPrimitive toValue() {
        // The algorithm goes first and the parameters second, the same positions the sequence
        // constructor reads.
        final AsnVector x = new AsnVector();
        x.add(this.algorithm);
        x.add(this.parameters);
        return new AsnSet(x);
    }
}
