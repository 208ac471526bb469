/*
 * ASN.1 NULL value: it writes itself through the output stream's writeNull call and matches any
 * other NullValue, so every instance is equal to every other.
 */
package app.core;

import java.io.IOException;

/**
 * ASN.1 NULL (tag 5, no contents).
 */
public class NullValue extends AsnObject2 {

    public NullValue() {
    }

    @Override
    public void encodeTo(Asn1OutputStream out) throws IOException {
        out.writeNull();
    }

    @Override
    public boolean matches(Asn1Primitive other) {
        return other instanceof NullValue;
    }

    /**
     * A constant hash fits matches, which treats all NullValue instances alike.
     */
    @Override
    public int hashCode() {
        return -1;
    }

    @Override
    public String toString() {
        return "NULL";
    }
}
