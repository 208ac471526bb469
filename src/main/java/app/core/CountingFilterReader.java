/*
 * Wraps a Reader and forwards every call to it, with three hooks for subclasses: onReadRequested
 * before each read with the requested count, onBytesRead after it with the returned count, and
 * handleReadError for any IOException. By default the count hooks do nothing and handleReadError
 * rethrows, so the wrapper behaves like the plain reader. If a subclass swallows the error, each
 * method returns a fallback value instead. mark, reset, ready, skip and close only forward and use
 * the error hook.
 */
package app.core;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

public abstract class CountingFilterReader
extends FilterReader {
    public CountingFilterReader(Reader reader) {
        super(reader);
    }

    /**
     * Rethrows by default. An override that returns normally makes the caller return its fallback:
     * -1 for reads, false for ready, 0 for skip.
     */
    public void handleReadError(IOException e) throws IOException {
        throw e;
    }

    @Override
    public synchronized void mark(int readAheadLimit) throws IOException {
        try {
            this.in.mark(readAheadLimit);
        }
        catch (IOException e) {
            this.handleReadError(e);
        }
    }

    /**
     * Receives the wrapped reader's return value, which is -1 at end of stream.
     */
    public void onBytesRead(int count) throws IOException {
    }

    /**
     * Receives the requested size: 1 for read(), the buffer's length or remaining characters, or
     * the length argument.
     */
    public void onReadRequested(int count) throws IOException {
    }

    @Override
    public int read() throws IOException {
        try {
            // An IOException thrown by either hook is caught below as well and goes through
            // handleReadError.
            this.onReadRequested(1);
            int value = this.in.read();
            // A character read counts as 1 and end of stream as -1, so onBytesRead follows the
            // same convention as the bulk reads.
            int count = value == -1 ? -1 : 1;
            this.onBytesRead(count);
            return value;
        }
        catch (IOException e) {
            this.handleReadError(e);
            return -1;
        }
    }

    @Override
    public int read(CharBuffer charBuffer) throws IOException {
        try {
            // A null buffer reports a request of 0, and the null is still passed on to the wrapped
            // read.
            int count = charBuffer != null ? charBuffer.length() : 0;
            this.onReadRequested(count);
            count = this.in.read(charBuffer);
            this.onBytesRead(count);
            return count;
        }
        catch (IOException e) {
            this.handleReadError(e);
            return -1;
        }
    }

    @Override
    public int read(char[] buffer) throws IOException {
        try {
            int count = buffer != null ? buffer.length : 0;
            this.onReadRequested(count);
            count = this.in.read(buffer);
            this.onBytesRead(count);
            return count;
        }
        catch (IOException e) {
            this.handleReadError(e);
            return -1;
        }
    }

    @Override
    public boolean markSupported() {
        return this.in.markSupported();
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        try {
            this.onReadRequested(length);
            // offset is reused to hold the number of characters read.
            offset = this.in.read(buffer, offset, length);
            this.onBytesRead(offset);
            return offset;
        }
        catch (IOException e) {
            this.handleReadError(e);
            return -1;
        }
    }

    @Override
    public boolean ready() throws IOException {
        try {
            boolean ready = this.in.ready();
            return ready;
        }
        catch (IOException e) {
            this.handleReadError(e);
            return false;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        try {
            this.in.reset();
        }
        catch (IOException e) {
            this.handleReadError(e);
        }
    }

    @Override
    public long skip(long count) throws IOException {
        try {
            count = this.in.skip(count);
            return count;
        }
        catch (IOException e) {
            this.handleReadError(e);
            return 0L;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            this.in.close();
        }
        catch (IOException e) {
            this.handleReadError(e);
        }
    }
}
