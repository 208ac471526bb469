package app.core;

/**
 * DER SEQUENCE built from values or a vector.
 */
public class AsnSet extends Asn1Sequence {

    public AsnSet() {
    }

    public AsnSet(AlgorithmParams3 obj) {
        super(obj);
    }

    public AsnSet(AsnVector v) {
        super(v);
    }

    public AsnSet(AlgorithmParams3[] array) {
        super(array);
    }
}
