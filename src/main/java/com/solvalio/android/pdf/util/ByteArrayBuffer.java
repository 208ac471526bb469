package com.solvalio.android.pdf.util;

import java.util.Arrays;

/**
 * A growable byte buffer that filters append their output to.
 */
public class ByteArrayBuffer {
    private byte[] buf;
    private int count;

    public ByteArrayBuffer() {
        this(64);
    }

    public ByteArrayBuffer(int capacity) {
        buf = new byte[Math.max(1, capacity)];
    }

    private void ensure(int extra) {
        if (count + extra > buf.length)
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, count + extra));
    }

    public void append(byte b) {
        ensure(1);
        buf[count++] = b;
    }

    public void append(byte[] b) {
        append(b, 0, b.length);
    }

    public void append(byte[] b, int off, int len) {
        ensure(len);
        System.arraycopy(b, off, buf, count, len);
        count += len;
    }

    public int length() {
        return count;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buf, count);
    }
}
