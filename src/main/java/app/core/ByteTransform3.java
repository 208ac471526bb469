/*
 * Declares one operation that turns a byte range of an array into new bytes.
 */
package app.core;

public interface ByteTransform3 {
    byte[] transform(byte[] data, int offset, int length);
}
