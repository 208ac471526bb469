package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Buffer array of bytes that grow when needed
 *
 */
public class ChunkedByteBuffer extends OutputStream {

    private static final byte[] EMPTY_BYTES = new byte[0];

    private final List<byte[]> buffers = new ArrayList<byte[]>();
    private int bufferIndex;
    private int bufferOffset;
    private int count;

    private byte[] currentBuffer;

    /**
     * Creates a buffer whose first chunk holds 1024 bytes
     */
    public ChunkedByteBuffer() {
        this(1024);
    }

    /**
     * @param size byte array size
     */
    public ChunkedByteBuffer(int size) {
        if (size < 0) {
            throw new IllegalArgumentException(decodeMessage()
                    + size);
        }
        synchronized (this) {
            addBuffer(size);
        }
    }

    private static String decodeMessage() {
        short key = (short) (KeyProvider.nextInt() ^ 0x708e);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[n] = mapper.fromValue(key + key + n + mapper.toValue(codePoint));
            n++;
        }
        return new String(codePoints, 0, n);
    }

    /**
     * Creates a new buffer and inputstream from given inputstream
     */
    public static InputStream fromStream(InputStream stream) throws IOException {
        final ChunkedByteBuffer bb = new ChunkedByteBuffer();
        bb.readFrom(stream);
        return bb.toInputStream();
    }

    /**
     * Adds new byte buffer
     *
     * @param min capacity of new buffer. Used if it is bigger than double of last buffer size
     */
    private void addBuffer(int min) {
        if (bufferIndex < buffers.size() - 1) { //recycling old buffer
            bufferOffset += currentBuffer.length;
            bufferIndex++;
            currentBuffer = buffers.get(bufferIndex);
        } else { //creating new buffer
            int newcount;
            if (currentBuffer == null) {
                newcount = min;
                bufferOffset = 0;
            } else {
                newcount = Math.max(currentBuffer.length << 1, min
                        - bufferOffset);
                bufferOffset += currentBuffer.length;
            }
            bufferIndex++;
            currentBuffer = new byte[newcount];
            buffers.add(currentBuffer);
        }
    }

    /**
     * Creates an input stream that reads the internal byte array
     * buffers without copying them. This buffer is
     * not synchronized
     *
     * @return the current contents of this output stream.
     */
    private InputStream toInputStream() {
        int remaining = count;
        if (remaining == 0) {
            return new EmptyInputStream();
        }
        final List<InputStream> list = new ArrayList<InputStream>(buffers.size());
        for (final byte[] byteBuff : buffers) {
            int c = Math.min(byteBuff.length, remaining);
            list.add(new ByteArrayInputStream(byteBuff, 0, c));
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return new SequenceInputStream(Collections.enumeration(list));
    }

    /**
     * Creates string for set charset from internal byte array buffers
     *
     * @param charset required charset
     * @return data in requested encoding or UnsupportedEncodingException
     * @throws UnsupportedEncodingException
     */
    public String toCharsetString(String charset) throws UnsupportedEncodingException {
        return new String(toByteArray(), charset);
    }

    /**
     * Reads all bytes from an input stream into this stream.
     *
     * @param in input stream, which bytes are reading
     * @return Total number of bytes read into the stream
     * @throws IOException
     */
    public synchronized int readFrom(InputStream in) throws IOException {
        int cnt = 0;
        int off = count - bufferOffset;
        int len = currentBuffer.length - off;
        int rc = in.read(currentBuffer, off, len);
        while (rc != -1) {
            cnt += rc;
            off += rc;
            count += rc;
            if (off == currentBuffer.length) {
                addBuffer(currentBuffer.length);
                off = 0;
            }
            rc = in.read(currentBuffer, off, currentBuffer.length - off);
        }
        return cnt;
    }

    /**
     * Gets size of currently used buffer
     *
     * @return count of used bytes
     */
    public synchronized int size() {
        return count;
    }

    /**
     * Not do anything as bytearrayoutputstream
     */
    @Override
    public void close() throws IOException {

    }

    /**
     * Gets copy of bytes from bytebuffer
     */
    public synchronized byte[] toByteArray() {
        int remaining = count;
        if (remaining == 0) {
            return EMPTY_BYTES;
        }
        byte newbuf[] = new byte[remaining];
        int pos = 0;
        for (final byte[] buf : buffers) {
            int c = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, newbuf, pos, c);
            pos += c;
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return newbuf;
    }

    /**
     * Write data from bytebuffer to output stream
     *
     * @param remote output stream
     * @throws IOException
     */
    public synchronized void writeTo(OutputStream remote) throws IOException {
        int remaining = count;
        for (final byte[] buf : buffers) {
            int c = Math.min(buf.length, remaining);
            remote.write(buf, 0, c);
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
    }

    /**
     * Mark buffer empty and reset buffer attributes for new use
     */
    public synchronized void reset() {
        count = 0;
        bufferIndex = 0;
        bufferOffset = 0;
        currentBuffer = buffers.get(bufferIndex);
    }

    @Override
    public String toString() {
        return new String(toByteArray());
    }

    @Override
    public synchronized void write(int b) {
        int off = count - bufferOffset;
        if (off == currentBuffer.length) {
            addBuffer(count + 1);
            off = 0;
        }
        currentBuffer[off] = (byte) b;
        count++;
    }

    /**
     * Write data to output stream
     *
     * @param data     data to write
     * @param byteOff  offset of data in bytebuffer
     * @param byteLength length of data in bytes
     */
    @Override
    public void write(byte data[], int byteOff, int byteLength) {
        if ((byteOff < 0) || (byteOff > data.length) || (byteLength < 0)
                || ((byteOff + byteLength) > data.length)
                || ((byteOff + byteLength) < 0)) {
            throw new IndexOutOfBoundsException();
        } else if (byteLength == 0) {
            return;
        }
        synchronized (this) {
            final int newcount = count + byteLength;
            int remaining = byteLength;
            int off = count - bufferOffset;
            while (remaining > 0) {
                int c = Math.min(remaining, currentBuffer.length - off);
                System.arraycopy(data, byteOff + byteLength - remaining,
                        currentBuffer, off, c);
                remaining -= c;
                if (remaining > 0) {
                    addBuffer(newcount);
                    off = 0;
                }
            }
            count = newcount;
        }
    }
}
