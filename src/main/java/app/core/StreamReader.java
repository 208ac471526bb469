package app.core;

import java.io.IOException;

public interface StreamReader {
    /**
     * Returns the next object present in the input stream.
     *
     * @return the decoded object
     * @throws IOException if there is a problem reading the data.
     */
    Asn1Primitive readNext() throws IOException;
}
