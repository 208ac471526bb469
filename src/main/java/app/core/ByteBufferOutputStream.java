/*
 * OutputStream adapter that appends every written byte to a GrowableBuffer, with all three write
 * forms going straight to the buffer; toByteArray copies what has been buffered so far into a new
 * array.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public class ByteBufferOutputStream extends OutputStream {
    private GrowableBuffer buffer;
    public final OutputSink sink;

    public ByteBufferOutputStream(OutputSink sink, GrowableBuffer buffer) {
        this.sink = sink;
        this.buffer = buffer;
    }

    @Override
    public void write(int bt) throws IOException {
        buffer.writeByte(((byte) bt));
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        buffer.write(bytes, 0, bytes.length);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        buffer.write(bytes, offset, length);
    }


    public byte[] toByteArray() {
        // The size is read once, so the array matches the buffer length at the moment of the call,
        // and bytes written later are not in it.
        byte[] content = new byte[buffer.size()];
        buffer.copyTo(content, 0);
        return content;
    }
}
