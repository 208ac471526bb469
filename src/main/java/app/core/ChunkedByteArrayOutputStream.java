/*
 * Collects written bytes in a list of byte-array chunks, so growing never copies earlier data.
 * count is the total number of bytes written, currentBuffer is the chunk being filled, and
 * bufferOffset is the combined length of the chunks before it, so count - bufferOffset is the
 * write position inside currentBuffer. expand switches to the next chunk, either one kept from
 * before a reset or a newly allocated one, and toByteArray joins the filled part of every chunk.
 * Changes to the stream state happen under the instance lock.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ChunkedByteArrayOutputStream extends OutputStream {
    private final static byte[] EMPTY = new byte[0];

    private final List<byte[]> buffers = new ArrayList<>();

    private int count;

    private int bufferOffset;

    private byte[] currentBuffer;

    private int currentIndex;

    public ChunkedByteArrayOutputStream() {
        this(1024);

    }

    /**
     * A negative capacity throws IllegalArgumentException with the value at the end of its
     * message. A capacity of 0 creates an empty first chunk, and the first write replaces it at
     * once: expand(1) gives max(0, 1 - 0) = 1 byte.
     */
    public ChunkedByteArrayOutputStream(int initialCapacity) {
        if (initialCapacity < 0) {
            short key = (short) (SeedKeys.seedInt() ^ 0x1ed1);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                codes[length] = mapper.fromCode(key + key + key + length + mapper.toCode(codePoint));
                length++;
            }
            throw new IllegalArgumentException(new String(codes, 0, length) + initialCapacity);
        }
        synchronized (this) {
            expand(initialCapacity);
        }

    }

    /**
     * For a new chunk the size is at least double the current chunk and at least i minus the start
     * of the current chunk. With a first chunk of 1024 bytes and i = 3000, this gives max(2048,
     * 3000) = 3000, and bufferOffset becomes 1024. A reused chunk keeps its old size whatever i
     * is.
     */
    private void expand(int i) {
        if (currentIndex < buffers.size() - 1) {
            bufferOffset += currentBuffer.length;
            currentIndex++;
            currentBuffer = buffers.get(currentIndex);
        } else {

            int newBufferSize;
            if (currentBuffer == null) {
                newBufferSize = i;
                bufferOffset = 0;
            } else {
                newBufferSize = Math.max(
                        currentBuffer.length << 1,
                        i - bufferOffset);
                bufferOffset += currentBuffer.length;
            }
            currentIndex++;
            currentBuffer = new byte[newBufferSize];
            buffers.add(currentBuffer);
        }
    }

    /**
     * Reads until the stream returns -1 and returns only the bytes read by this call. If the
     * current chunk is already full, the first read asks for 0 bytes, gets 0, and the pos ==
     * length test then moves to the next chunk.
     */
    public synchronized int readFrom(InputStream in) throws IOException {
        int size = 0;

        int pos = count - bufferOffset;
        int num = in.read(currentBuffer, pos, currentBuffer.length - pos);

        while (num != -1) {
            pos += num;
            size += num;
            count += num;
            if (pos == currentBuffer.length) {
                expand(currentBuffer.length);
                pos = 0;
            }
            num = in.read(currentBuffer, pos, currentBuffer.length - pos);
        }

        return size;
    }

    public synchronized int size() {
        return count;
    }

    @Override
    public void close() throws IOException {
    }

    /**
     * Chunks are copied in order, and only the remaining count is taken from the last one used.
     * Chunks kept past that point from before a reset are ignored. With no bytes, the shared EMPTY
     * array is returned.
     */
    public synchronized byte[] toByteArray() {
        int remaining = count;
        if (remaining == 0) {
            return EMPTY;
        }

        byte[] newArray = new byte[remaining];
        int pos = 0;
        for (byte[] buf : buffers) {
            int c = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, newArray, pos , c);
            pos += c;
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return newArray;
    }

    /**
     * Keeps every chunk and rewinds to the first, so later writes overwrite the old data without
     * allocating. Index 0 always exists because the constructor adds a chunk.
     */
    public synchronized void reset() {
        count = 0;
        bufferOffset = 0;
        currentIndex = 0;
        currentBuffer = buffers.get(currentIndex);
    }

    public String toStringCharset(String charset) throws UnsupportedEncodingException {
        return new String(toByteArray(), charset);
    }


    @Override
    public String toString() {
        // Decodes with the platform default charset.
        return new String(toByteArray());
    }

    @Override
    public synchronized void write(int oneByte) {
        int pos = count - bufferOffset;
        // A position equal to the chunk length means the chunk is full. count + 1 asks for room
        // for just this byte.
        if (pos == currentBuffer.length) {
            expand(count + 1);
            pos = 0;
        }
        currentBuffer[pos] = (byte) oneByte;
        count++;
    }

    @Override
    public void write(byte buffer[], int offset, int len) {
        // The (offset + len) < 0 test catches int overflow of the sum. Bounds are checked before
        // the lock is taken.
        if ((offset < 0) || (offset > buffer.length) || (len < 0) ||
                (offset + len) > buffer.length || (offset + len) < 0) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return;
        }
        synchronized (this) {
            int newcount = count + len;
            int pos = count - bufferOffset;
            int remaining = len;
            int inBufferPos = offset + len - remaining;
            while (remaining > 0) {
                // Each pass fills what fits in the current chunk. For 3000 bytes with 100 free,
                // 100 bytes go here and expand(newcount) sizes the next chunk for the rest.
                int copyLen = Math.min(remaining, currentBuffer.length - pos);
                System.arraycopy(buffer, inBufferPos, currentBuffer, pos, copyLen);
                remaining -= copyLen;
                inBufferPos += copyLen;
                if (remaining > 0) {
                    expand(newcount);
                    pos = 0;
                }
            }
            // count is updated once, after every chunk has received its bytes.
            count = newcount;
        }
    }


}
