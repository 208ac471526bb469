/*
 * Shared singleton writer that writes the single byte 5 to Asn1OutputStream2 and RawOutputStream
 * targets; other streams get the superclass encoding.
 */
package app.core;

import java.io.IOException;

public class RestrictedWriter extends Defaults3 {
    public static final RestrictedWriter INSTANCE = new RestrictedWriter();

    @Override
    public void writeValue(Asn1OutputStream out) throws IOException {
        if (out instanceof Asn1OutputStream2 || out instanceof RawOutputStream) {
            out.write(5);
        } else {
            super.writeValue(out);
        }
    }
}
