package app.core;

/** Decodes an object. */
public interface Codec2 {

    Object decode(Object source) throws CodecException3;
}
