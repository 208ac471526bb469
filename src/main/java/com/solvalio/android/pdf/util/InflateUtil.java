package com.solvalio.android.pdf.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Helpers that run an Inflater, or read a stream, to its end.
 */
public class InflateUtil {
    public static byte[] inflate(Inflater inflater, int bufferSize) throws DataFormatException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(bufferSize);
        byte[] buf = new byte[bufferSize];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0) {
                if (inflater.needsInput() || inflater.needsDictionary())
                    break;
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    /** Reads what the stream gives; a broken tail ends the read with what came before it. */
    public static byte[] readAll(InputStream in, int bufferSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(bufferSize);
        byte[] buf = new byte[bufferSize];
        try {
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
        } catch (IOException e) {
            // keep the data recovered so far
        }
        return out.toByteArray();
    }
}
