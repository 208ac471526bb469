package app.core;

/** Encodes an object, and byte arrays to byte arrays. */
public interface CodecDecoder {

    Object encode(Object source) throws CheckedException;

    byte[] encode(byte[] source);
}
