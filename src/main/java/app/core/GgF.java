/*
 * The tag is 0x05 and the contents are zero bytes.
 */
package app.core;

/**
 * The ASN.1 NULL.
 */
public class GgF extends bIF {
    @Override
    public int tag() {
        return 0x05;
    }

    @Override
    public byte[] contents() {
        return new byte[0];
    }
}
