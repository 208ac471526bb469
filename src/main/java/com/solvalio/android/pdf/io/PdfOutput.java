package com.solvalio.android.pdf.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes PDF syntax (Latin-1 text and raw bytes) to a stream, counting the bytes written.
 */
public class PdfOutput extends FilterOutputStream {
    private long position;

    public PdfOutput(OutputStream out) {
        super(out);
    }

    public void writeString(String s) throws IOException {
        write(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        position++;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        position += len;
    }

    /** The number of bytes written so far. */
    public long getPosition() {
        return position;
    }
}
