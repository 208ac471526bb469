package app.core;

/**
 * An ASN.1 value that has a string form.
 */
public interface Asn1Encodable {

    String getString();
}
