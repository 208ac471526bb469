/*
 * Appends bytes to an array that grows as needed; size counts the written bytes and copyTo hands
 * them out.
 */
package app.core;

import java.util.Arrays;

/**
 * A byte array that grows as bytes are written to it.
 */
public class GrowableBuffer {
    private byte[] bytes;
    private int size;

    public GrowableBuffer() {
        this(64);
    }

    public GrowableBuffer(int capacity) {
        // A zero or negative capacity becomes 1.
        this.bytes = new byte[Math.max(1, capacity)];
    }

    private void ensure(int extra) {
        if (size + extra > bytes.length) {
            // For example, if 64 of 64 slots are full and 100 more bytes arrive, the array grows
            // to max(128, 164) = 164.
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, size + extra));
        }
    }

    public void writeByte(byte b) {
        ensure(1);
        bytes[size++] = b;
    }

    public void write(byte[] src, int offset, int length) {
        ensure(length);
        System.arraycopy(src, offset, bytes, size, length);
        size += length;
    }

    public int size() {
        return size;
    }

    public void copyTo(byte[] dest, int offset) {
        // Only the first size bytes are copied, so dest needs size free slots from offset.
        System.arraycopy(bytes, 0, dest, offset, size);
    }
}
