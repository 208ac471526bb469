/*
 * Reads and writes a RandomAccessFile at explicit positions. Every method is synchronized and
 * seeks before it touches the file, so threads sharing one instance cannot move each other's file
 * pointer between the seek and the access.
 */
package com.solvalio.android.pdf.content;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * A file read and written at given positions.
 */
public class RandomFile {
    private final RandomAccessFile file;

    public RandomFile(File f, String mode) throws IOException {
        file = new RandomAccessFile(f, mode);
    }

    public synchronized void append(byte[] data) throws IOException {
        file.seek(file.length());
        file.write(data);
    }

    public synchronized void close() throws IOException {
        file.close();
    }

    public synchronized long length() throws IOException {
        return file.length();
    }

    public synchronized int readByte(long pos) throws IOException {
        // A position at or past the end returns -1 without seeking.
        if (pos >= file.length())
            return -1;
        file.seek(pos);
        return file.read();
    }

    public synchronized int read(long pos, byte[] buf, int off, int len) throws IOException {
        file.seek(pos);
        int total = 0;
        // A single read may return fewer bytes than asked, so this loops until len is filled or
        // the file ends.
        while (total < len) {
            int n = file.read(buf, off + total, len - total);
            if (n < 0)
                break;
            total += n;
        }
        // Returns -1 only when nothing was read and len was positive; a len of 0 returns 0.
        return total == 0 && len > 0 ? -1 : total;
    }

    public synchronized void setBytes(byte[] buffer, long position) throws IOException {
        file.seek(position);
        file.write(buffer);
    }

    public synchronized void writeTo(OutputStream out, long start, long length) throws IOException {
        byte[] buf = new byte[8192];
        long pos = start;
        long end = start + length;
        while (pos < end) {
            // Copies in chunks of up to 8192 bytes, stopping early at the end of the file, so
            // fewer than length bytes may be written.
            int n = read(pos, buf, 0, (int) Math.min(buf.length, end - pos));
            if (n <= 0)
                break;
            out.write(buf, 0, n);
            pos += n;
        }
    }
}
