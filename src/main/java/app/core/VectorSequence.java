/*
 * Adds no behaviour to Asn1Sequence; each constructor passes its argument to the matching
 * superclass constructor.
 */
package app.core;

/**
 * SEQUENCE built from a vector.
 */
public class VectorSequence extends Asn1Sequence {

    public VectorSequence() {
    }

    public VectorSequence(AlgorithmParams3 obj) {
        super(obj);
    }

    public VectorSequence(AsnVector v) {
        super(v);
    }

    public VectorSequence(AlgorithmParams3[] array) {
        super(array);
    }
}
