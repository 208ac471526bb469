/*
 * Streams LZW decoding over the wrapped source, using the same code rules as LzwDecoder. Each fill
 * call hands out bytes still pending from the last decoded string, or else decodes the next code.
 * A string longer than the caller's buffer therefore spans several calls. The constructor is
 * private, so streams are made through open, which may add a predictor stage.
 */
package com.solvalio.android.pdf.filter;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.PdfUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes LZW-encoded data.
 */
public class LzwInputStream extends DecodeInputStream{

    /**
     * Indexed by code; each entry is its prefix code's string plus the suffix byte, length bytes
     * long.
     */
    private LzwStreamEntry[] table = new LzwStreamEntry[4096 + 1];
    private byte[] output = new byte[4096 + 1];

    /**
     * outPos is where the undelivered part of output starts, and pendingCount counts how many
     * bytes of it remain.
     */
    private int outPos = -1;
    private int outLength;
    private int prevCode;
    private int lastByte;
    private int nextCode;
    private int codeBits;
    private boolean first;

    private int earlyChange;
    private int bitBuffer;
    private int bitCount;
    private int pendingCount = 0;

    private LzwInputStream(InputStream src, PdfDictionary params) throws PDFException {
        super(src);

        for (int i = 0; i < table.length; ++i){
            table[i] = new LzwStreamEntry();
        }

        // EarlyChange is read once here, and the default 1 widens codes one code earlier.
        earlyChange = 1;
        if (params != null && params.get("EarlyChange") != null){
            earlyChange = PdfUtils.getInt(params.get("EarlyChange"));
        }

        bitCount = 0;
        resetTable();
    }

    /**
     * Any non-null params adds a PredictorInputStream, whatever Predictor value they hold.
     */
    public static InputStream open(InputStream src, PdfDictionary params) throws PDFException {
        LzwInputStream lzwip = new LzwInputStream(src, params);
        if (params != null) {
            return new PredictorInputStream(lzwip, params);
        } else {
            return lzwip;
        }
    }

    private void resetTable(){
        nextCode = 258;
        codeBits = 9;
        outLength = 0;
        first = true;
    }

    private boolean decodeNext() throws IOException {
        // Find next non-(clear-table or mark) code.
        int code;
        do {
            code = readCode();

            if (code == -1 || code == 257) {
                // End of stream, or EOI
                return false;
            } else if (code == 256) {
                // Clear table
                resetTable();
            }
        } while (code == 256);

        // Past code 4096 the table has no room, so a clear code was needed first.
        if (nextCode >= table.length)
            throw new IOException("Bad LZW stream - expected clear-table code");

        // length of the table entry added for this code
        int newLength = outLength + 1;

        // process this code
        if (code < 256){
            output[0] = (byte)code;
            outLength = 1;
        } else if (code < nextCode){
            // Code has been decoded before.
            outLength = table[code].length;
            // Writes the string back to front along prefix links and ends with the root byte at
            // index 0.
            int idx = outLength - 1;
            int cur = code;
            while (idx > 0){
                output[idx--] = (byte) table[cur].suffix;
                cur = table[cur].prefix;
            }
            output[0] = (byte)cur;
        } else if (code == nextCode){
            // Code has not been decoded. Generate the code that goes in the table.
            output[outLength++] = (byte) lastByte;
        } else {
            // invalid code.
            throw new IOException("Bad LZW stream - unexpected code");
        }

        // This first byte becomes the suffix of the next entry, and it is appended to this string
        // if the next code equals nextCode.
        lastByte = output[0];
        if (first){
            first = false;
        } else {
            // After a reset the first code adds no entry. Later codes add the previous string plus
            // this first byte, then widen codes at 512, 1024 and 2048, counting earlyChange.
            table[nextCode].length = newLength;
            table[nextCode].prefix = prevCode;
            table[nextCode++].suffix = lastByte;

            // Increase code length if necessary
            if (nextCode + earlyChange == 512)
                codeBits = 10;
            else if (nextCode + earlyChange == 1024)
                codeBits = 11;
            else if (nextCode + earlyChange == 2048)
                codeBits = 12;
        }
        prevCode = code;
        return true;
    }

    private int readCode() throws IOException {
        // Read until we have enough bits for a code.
        while (bitCount < codeBits) {
            int c = source.read();

            if (c == -1) {
                // Premature end of stream
                return -1;
            }
            // Incoming bytes shift in at the low end, and each code is taken from the top bitCount
            // bits; bits left over when the source ends are never returned.
            bitBuffer = (bitBuffer << 8) | c & 0xFF;
            bitCount += 8;
        }
        int code = (bitBuffer >> (bitCount - codeBits)) & ((1 << codeBits) - 1);
        bitCount -= codeBits;
        return code;
    }

    @Override
    public int fill(byte[] b) throws IOException
    {
        // Pending bytes must be handed out before decodeNext runs again, because decoding
        // overwrites output.
        if (pendingCount > 0){
            int remaining = Math.min(b.length, pendingCount);
            System.arraycopy(output, outPos, b, 0, remaining);
            pendingCount -= remaining;
            outPos += remaining;
            return remaining;
        }

        if (decodeNext()){
            // e.g. a 10-byte string with a 4-byte buffer: this call returns 4, the next two calls
            // return 4 and 2 from the pending branch, and only then is another code decoded.
            int remaining = Math.min(b.length, outLength);
            System.arraycopy(output, 0, b, 0, remaining);
            pendingCount = outLength - remaining;
            outPos = remaining;
            return remaining;
        }
        // -1 once decodeNext meets code 257 or the source runs out.
        return -1;
    }

    static public class LzwStreamEntry {
        public int suffix;
        public int length;
        public int prefix;
    }
}
