/*
 * Holds an array of HeaderField values that is built from an ASN.1 sequence, one field per
 * element, and encoded back as a DER sequence in the same order.
 */
package app.core;

public class HeaderBlock extends AsnObject {

    public HeaderField[] headers;

    public HeaderBlock(Asn1Sequence seq) {
        headers = new HeaderField[seq.size()];
        for (int i = 0; i != headers.length; i++) {
            headers[i] = HeaderField.from(seq.get(i));
        }
    }

    public HeaderBlock(HeaderField[] headers) {
        // The array is stored as given, and getHeaders returns this same reference.
        this.headers = headers;
    }

    public HeaderField[] getHeaders() {
        return headers;
    }

    @Override
    public Asn1Primitive toValue() {
        AsnVector v = new AsnVector();
        for (int i = 0; i != headers.length; i++) {
            v.add(headers[i]);
        }

        return new DerSequence(v);
    }
}
