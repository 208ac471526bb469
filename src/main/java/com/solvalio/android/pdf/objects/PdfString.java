package com.solvalio.android.pdf.objects;

import java.nio.charset.Charset;

/**
 * A PDF string: its bytes, read as text in UTF-16BE when they start with a byte order mark,
 * else as PDFDocEncoding (taken as Latin-1).
 */
public class PdfString extends PdfObject {
    private final byte[] bytes;

    public PdfString(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getText() {
        if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff)
            return new String(bytes, 2, bytes.length - 2, Charset.forName("UTF-16BE"));
        return new String(bytes, Charset.forName("ISO-8859-1"));
    }

    @Override
    public void write(com.solvalio.android.pdf.io.PdfOutput out, Object encryption, int objectNumber, int generation)
            throws java.io.IOException {
        StringBuilder sb = new StringBuilder("<");
        for (byte b : bytes)
            sb.append(String.format("%02X", b & 0xff));
        out.writeString(sb.append('>').toString());
    }

    @Override
    public String getStringValue() {
        return getText();
    }

    @Override
    public String toString() {
        return getText();
    }
}
