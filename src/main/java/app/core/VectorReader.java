package app.core;

import java.io.OutputStream;

/**
 * Definite-length output stream; the encoders here only produce definite lengths, so it writes as DER does.
 */
public class VectorReader extends Asn1OutputStream {

    public VectorReader(OutputStream out) {
        super(out);
    }
}
