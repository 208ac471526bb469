/*
 * Map key that pairs a byte array with an integer offset and compares both by value, so two keys
 * built from equal contents and the same offset are equal and hash alike.
 */
package app.core;

public class ByteArrayKey2 {
    private byte[] bytes;
    private int offset;

    /**
     * Keeps the caller's array reference, so changing the array after the key is stored in a hash
     * map changes its hash.
     */
    public ByteArrayKey2(byte[] data, int off) {
        this.bytes = data;
        this.offset = off;
    }

    public int getOffset() {
        return this.offset;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ByteArrayKey2)) {
            return false;
        }
        ByteArrayKey2 other = (ByteArrayKey2)o;
        // Offsets are compared first because that is cheaper than comparing the arrays.
        if (other.offset != this.offset) {
            return false;
        }
        return ArrayUtil.areEqual(this.bytes, other.bytes);
    }

    @Override
    public int hashCode() {
        return this.offset ^ ArrayUtil.hash(this.bytes);
    }

    public byte[] getBytes() {
        return this.bytes;
    }
}
