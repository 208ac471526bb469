/*
 * ByteSink2 that discards data: write skips byteCount bytes from the source buffer, flush and
 * close do nothing, and timeout returns Timeout.NONE.
 */
package app.core;

import java.io.IOException;

public final class NoopSink implements ByteSink2 {


    @Override public void write(Buffer4 source, long byteCount) throws IOException {
        source.skip(byteCount);
    }

    @Override public void flush() throws IOException {
    }

    @Override public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override public void close() throws IOException {
    }
}
