/*
 * Wraps a stream and writes each object's encoded bytes straight to it.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ASN.1 objects in DER.
 */
public class FoF extends FilterOutputStream {
    public FoF(OutputStream out) {
        super(out);
    }

    /**
     * The bytes come from getEncoded, written unbuffered.
     */
    public void Kb(bIF object) throws IOException {
        out.write(object.getEncoded());
    }
}
