/*
 * A DER sequence built from nothing, one element, a vector or an array; each constructor passes
 * its argument to the Asn1Sequence constructor of the same shape.
 */
package app.core;

/**
 * DER SEQUENCE.
 */
public class DerSequence extends Asn1Sequence {

    public DerSequence() {
    }

    public DerSequence(AlgorithmParams3 obj) {
        super(obj);
    }

    public DerSequence(AsnVector v) {
        super(v);
    }

    public DerSequence(AlgorithmParams3[] array) {
        super(array);
    }
}
