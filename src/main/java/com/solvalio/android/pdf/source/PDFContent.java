package com.solvalio.android.pdf.source;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Random access to the bytes of a PDF, by position.
 */
public interface PDFContent {
    void append(byte[] data) throws IOException;

    void close();

    long length() throws IOException;

    /** The byte at pos, or -1 past the end. */
    int read(long pos) throws IOException;

    /** Reads up to len bytes at pos; the count read, or -1 past the end. */
    int read(long pos, byte[] buf, int off, int len) throws IOException;

    void setBytes(byte[] buffer, long position) throws IOException;

    void writeContents(OutputStream ostream) throws IOException;

    void writeContents(OutputStream ostream, long start, long length) throws IOException;
}
