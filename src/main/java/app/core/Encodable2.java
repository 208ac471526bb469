/*
 * Contract for values that expose a primitive form and stream their own encoding.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public interface Encodable2
{
    Object toPrimitive();

    void encodeTo(OutputStream out) throws IOException, CryptoException;
}
