/*
 * Wraps an InputStream, counting the bytes consumed and holding at most one byte that peek has
 * read ahead until read takes it.
 */
package com.solvalio.android.pdf.io;

import com.solvalio.android.pdf.PDFException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A counting, peekable reader over a PDF byte stream.
 */
public class PdfInputStream extends PdfCountingReader {
    private final InputStream in;
    private long position;
    /**
     * -2 marks that no byte is held, because -1 already means end of stream.
     */
    private int peeked = -2;

    public PdfInputStream(InputStream in) throws PDFException {
        if (in == null)
            throw new PDFException("Error creating PDF input stream.");
        this.in = in;
    }

    public PdfInputStream(byte[] data) throws PDFException {
        this(new ByteArrayInputStream(data));
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public int peek() throws IOException {
        // Repeated peeks return the same held byte without reading further.
        if (peeked == -2)
            peeked = in.read();
        return peeked;
    }

    @Override
    public int read() throws IOException {
        int b;
        if (peeked != -2) {
            b = peeked;
            peeked = -2;
        } else {
            b = in.read();
        }
        // End of stream does not advance the position, and a peeked byte is counted only when read
        // takes it.
        if (b != -1)
            position++;
        return b;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
