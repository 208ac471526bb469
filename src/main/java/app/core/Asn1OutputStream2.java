package app.core;

import java.io.OutputStream;

/**
 * DER output stream: the primitives write their distinguished encoding to it.
 */
public class Asn1OutputStream2 extends Asn1OutputStream {

    public Asn1OutputStream2(OutputStream out) {
        super(out);
    }
}
