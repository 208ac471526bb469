package app.core;

import java.io.IOException;
import java.io.OutputStream;

public class NullOutputStream2 extends OutputStream {
    /**
     * Discards all bytes written.
     *
     * @param b the byte to write
     */
    @Override
    public void write(int b) throws IOException {
    }

    /**
     * Discards all bytes written.
     *
     * @param b the bytes to write
     */
    @Override
    public void write(byte[] b) throws IOException {
    }

    /**
     * Discards all bytes written.
     *
     * @param b   the byte array to write
     * @param off The start offset
     * @param len The number of bytes to write
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
    }
}
