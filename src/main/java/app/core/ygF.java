/*
 * Keeps a private copy: the constructor and contents() each clone, so neither side's array can
 * change the other.
 */
package app.core;

/**
 * An ASN.1 OCTET STRING.
 */
public class ygF extends bIF {
    private final byte[] value;

    public ygF(byte[] value) {
        this.value = value.clone();
    }

    @Override
    public int tag() {
        return 0x04;
    }

    @Override
    public byte[] contents() {
        return value.clone();
    }
}
