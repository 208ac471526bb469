package app.core;

/**
 * Anything that has an ASN.1 form: structures give their primitive encoding.
 */
public interface AlgorithmParams3 {

    Asn1Primitive getEncoding();

    default Asn1Primitive toPrimitive() {
        return getEncoding();
    }
}
