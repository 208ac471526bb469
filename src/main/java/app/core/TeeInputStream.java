/*
 * Input stream that copies every byte it returns to a sink, so the sink receives exactly what
 * callers have read.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeeInputStream extends InputStream {
    private final InputStream source;
    private final OutputStream sink;

    public TeeInputStream(InputStream source, OutputStream sink) {
        this.source = source;
        this.sink = sink;
    }

    public void close() throws IOException {
        // If closing the source throws, the sink is left open.
        this.source.close();
        this.sink.close();
    }

    public int read() throws IOException {
        int temp = this.source.read();
        // End of stream returns -1 and writes nothing to the sink.
        if(temp >= 0) {
            this.sink.write(temp);
        }

        return temp;
    }

    public int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int count = this.source.read(b, off, len);
        if(count > 0) {
            // Only the count actually read is copied, and a count of 0 or -1 copies nothing.
            this.sink.write(b, off, count);
        }

        return count;
    }
}
