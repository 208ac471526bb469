/*
 * Base for ASN.1 values that write themselves to an Asn1OutputStream. toValue returns the object
 * itself, and subclasses must define their own equality and hashing.
 */
package app.core;

import java.io.IOException;

public abstract class Asn1Primitive extends AsnObject implements Encoder2 {

    public abstract void encodeTo(Asn1OutputStream out) throws IOException;

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();

    @Override
    public Asn1Primitive toValue() {
        return this;
    }
}
