/*
 * Declares a byte destination that can be flushed and closed, takes a byte count from a Buffer3 in
 * each write, and exposes a Timeout.
 */
package app.core;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface ByteSink2 extends Closeable, Flushable {

    void write(Buffer3 source, long byteCount) throws IOException;

    @Override void flush() throws IOException;

    Timeout timeout();

    @Override void close() throws IOException;
}
