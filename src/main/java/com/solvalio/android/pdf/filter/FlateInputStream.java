/*
 * Inflates zlib-compressed data from source with java.util.zip.Inflater, as the base class read
 * methods call fill. Compressed input is fed to the inflater in chunks of up to 512 bytes through
 * inputBuffer.
 */
package com.solvalio.android.pdf.filter;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

public class FlateInputStream extends DecodeInputStream {
    public Inflater inflater;
    public byte[] inputBuffer;

    public FlateInputStream(InputStream source) {
        super(source);
        inflater = new Inflater();
        inputBuffer = new byte[512];
    }

    @Override
    public int fill(byte[] buf) throws IOException {
        try {
            int bytesRead = inflater.inflate(buf);

            // The inflater produced nothing, so it needs more input: read the next compressed
            // chunk and inflate once more. A second zero result is reported as -1, end of data.
            if (bytesRead == 0) {
                bytesRead = source.read(inputBuffer, 0, inputBuffer.length);

                if (bytesRead == -1)
                    return -1;

                inflater.setInput(inputBuffer, 0, bytesRead);
                bytesRead = inflater.inflate(buf);
            }
            return (bytesRead == 0) ? -1 : bytesRead;

        } catch (DataFormatException e) {
            String s = e.getMessage();
            // Malformed data surfaces as a ZipException, which is an IOException, so read callers
            // handle a single exception type.
            throw new ZipException(s != null ? s : "Invalid ZLIB data format");
        }
    }

    public synchronized void reset() throws IOException {
        // The inflater must restart along with the source position, or it would keep decoding from
        // its old mid-stream state.
        inflater.reset();
        super.reset();
    }
}
