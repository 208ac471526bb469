package com.solvalio.android.pdf.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole buffers from a stream.
 */
public class StreamReader {
    /** Fills buf from the stream; a stream that ends first throws an EOFException. */
    public static void readFully(InputStream in, byte[] buf) throws IOException {
        int pos = 0;
        while (pos < buf.length) {
            int n = in.read(buf, pos, buf.length - pos);
            if (n < 0)
                throw new java.io.EOFException("Image data ended after " + pos + " of " + buf.length + " bytes");
            pos += n;
        }
    }
}
