package app.core;

import java.io.IOException;

/**
 * Applies a byte-level transformation.
 */
public interface ByteTransform extends Transformer {
    /**
     * Apply this transform to a byte array.
     *
     * @param data Input data
     * @return Transformed output
     * @throws IOException on error
     */
    byte[] transform(byte[] data) throws IOException;
}
