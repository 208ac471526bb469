package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that hands every call on to the stream it wraps, tells subclasses how many
 * bytes are about to be written (addCount), and lets them handle a failed write (writeFailed).
 */
public class FilterSink extends FilterOutputStream {

    public FilterSink(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int b) throws IOException {
        try {
            addCount(1);
            out.write(b);
        } catch (IOException e) {
            writeFailed(e);
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        try {
            addCount(b == null ? 0 : b.length);
            out.write(b);
        } catch (IOException e) {
            writeFailed(e);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            addCount(len);
            out.write(b, off, len);
        } catch (IOException e) {
            writeFailed(e);
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            out.flush();
        } catch (IOException e) {
            writeFailed(e);
        }
    }

    @Override
    public void close() throws IOException {
        try {
            out.close();
        } catch (IOException e) {
            writeFailed(e);
        }
    }

    /** Called with the number of bytes about to be written; counting subclasses add it up. */
    public void addCount(int byteCount) throws IOException {
    }

    /** A write, flush or close failed; by default the failure is passed on. */
    public void writeFailed(IOException e) throws IOException {
        throw e;
    }
}
