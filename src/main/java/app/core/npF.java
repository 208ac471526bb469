/*
 * The SEQUENCE contents are the algorithm's full encoding followed, when present, by the
 * parameters' full encoding.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An AlgorithmIdentifier: SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }.
 */
public class npF extends bIF {
    private final kkF algorithm;
    private final bIF parameters;

    public npF(kkF algorithm, bIF parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    @Override
    public int tag() {
        return 0x30;
    }

    @Override
    public byte[] contents() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(algorithm.getEncoded());
        // A null parameters value leaves the field out, so the SEQUENCE holds only the identifier
        // and no NULL element is written in its place.
        if (parameters != null)
            out.write(parameters.getEncoded());
        return out.toByteArray();
    }
}
