/*
 * Builds this structure either from its parts or by parsing a sequence of one or two elements, and
 * writes it back through toValue. from and both getInstance methods lead to the sequence
 * constructor for any input that is not already an instance.
 */
package app.core;

/**
 * X.509 AlgorithmIdentifier: SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }.
 */
public class NamePattern extends AsnObject {

    private final AlgorithmIdentifier pattern;
    private final AlgorithmParams3 options;

    public NamePattern(AttributeType pattern) {
        this(pattern, null);
    }

    public NamePattern(AttributeType pattern, AlgorithmParams3 options) {
        this.pattern = AlgorithmIdentifier.getInstance(pattern);
        this.options = options;
    }

    protected NamePattern(Asn1Sequence seq) {
        // Only one or two elements are accepted: the identifier first, then the optional
        // parameters.
        if (seq.size() < 1 || seq.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        this.pattern = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        this.options = seq.size() == 2 ? seq.getObjectAt(1) : null;
    }

    public static NamePattern from(Object obj) {
        // A null input comes back as null and an existing instance comes back as it is. Anything
        // else is parsed as a sequence.
        if (obj == null || obj instanceof NamePattern) {
            return (NamePattern) obj;
        }
        return new NamePattern(Asn1Sequence.getInstance(obj));
    }

    public static NamePattern getInstance(Object obj) {
        return from(obj);
    }

    public static NamePattern getInstance(TaggedInput tagged, boolean explicit) {
        return from(Asn1Sequence.getInstance(tagged, explicit));
    }

    public AlgorithmIdentifier getPattern() {
        return pattern;
    }

    public AlgorithmParams3 getOptions() {
        return options;
    }

    @Override
    public Asn1Primitive toValue() {
        AsnVector v = new AsnVector();
        v.add(pattern);
        // Parameters that are null are left out, so the output has one or two elements, the same
        // sizes the parsing constructor accepts.
        if (options != null) {
            v.add(options);
        }
        return new AsnSet(v);
    }
}
