/*
 * Checks PdfStream decoding through its Filter entry, one filter at a time and as a chain. Each
 * case wraps raw bytes in a stream, sets the filters by name, and reads the decoded data back as
 * ISO-8859-1 text, so each byte maps to exactly one char.
 */
package com.solvalio.android.pdf.filter;

import static org.junit.Assert.assertEquals;

import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfStream;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

public class StreamFiltersTest {
    /**
     * The filters are set as an array even when there is only one. Their order is the order in
     * which they are applied, which the hex-then-Flate case depends on.
     */
    private static String decode(byte[] raw, String... filters) throws Exception {
        PdfStream s = new PdfStream(raw);
        PdfArray names = new PdfArray();
        for (String f : filters)
            names.add(new PdfName(f));
        s.put("Filter", names);
        return new String(s.getData(), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void standardExamplesDecode() throws Exception {
        // LZW example of the PDF reference: 80 0B 60 50 22 0C 0C 85 01 is "-----A---B".
        byte[] lzw = { (byte) 0x80, 0x0B, 0x60, 0x50, 0x22, 0x0C, 0x0C, (byte) 0x85, 0x01 };
        assertEquals("-----A---B", decode(lzw, "LZWDecode"));
        // ASCII85 "9jqo^" is "Man ", z is four zero bytes.
        assertEquals("Man \0\0\0\0", decode("9jqo^z~>".getBytes(StandardCharsets.US_ASCII), "ASCII85Decode"));
        // Hex, with white-space and an odd final digit.
        assertEquals("Hi!0", decode("48 69\n213>".getBytes(StandardCharsets.US_ASCII), "ASCIIHexDecode"));

        // DeflaterOutputStream with its default Deflater writes zlib-format data. Closing it
        // through try-with-resources finishes the stream before its bytes are read.
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write("flate text".getBytes(StandardCharsets.US_ASCII));
        }
        // Each compressed byte becomes two hex digits, and a closing > ends the hex data. The
        // chain therefore undoes the hex first and then inflates.
        StringBuilder hex = new StringBuilder();
        for (byte b : z.toByteArray())
            hex.append(String.format("%02x", b & 0xFF));
        hex.append('>');
        assertEquals("flate text", decode(hex.toString().getBytes(StandardCharsets.US_ASCII), "ASCIIHexDecode", "FlateDecode"));
    }
}
