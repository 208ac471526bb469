package app.core;

/**
 * Marks the parts of the DER encoder: the primitives and the stream they are written to.
 */
public interface Encoder2 {
}
