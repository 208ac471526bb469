/*
 * Adapts a ByteSink to OutputStream by forwarding bulk writes, flush and close. Single-byte writes
 * go through a reused one-byte buffer into the bulk path.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public class SingleByteOutputStream extends OutputStream {
    /**
     * Reused for every single-byte write, so no new array is made per byte.
     */
    private byte[] singleByte = new byte[1];
    private ByteSink sink;

    public SingleByteOutputStream(ByteSink sink) {
        this.sink = sink;
    }

    @Override
    public void close() throws IOException {
        this.sink.close();
    }

    @Override
    public void flush() throws IOException {
        this.sink.flush();
    }

    @Override
    public void write(int b) throws IOException {
        // The cast keeps only the low eight bits of b.
        this.singleByte[0] = (byte) b;
        write(this.singleByte, 0, 1);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        this.sink.write(bytes, offset, length);
    }
}
