package app.core;

/**
 * Transforms arrays of bytes.
 */
public interface ByteTransform2
    extends Codec2
{
    /**
     * Transforms byte data.
     *
     * @param data the data to be transformed.
     * @return the transformed data.
     * @throws CodecException3 if the data cannot be transformed
     */
    byte[] transform(byte[] data)
        throws CodecException3;
}
