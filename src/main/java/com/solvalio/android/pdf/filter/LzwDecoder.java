/*
 * Decodes an LZW byte array. Codes of 9 to 12 bits are read most significant bit first, 256 resets
 * the string table, and 257 or running out of input ends decoding. decode resets the read
 * position, calls decodeNext until it returns false and copies each string from output. It then
 * runs PredictorDecoder when a Predictor other than 1 is given.
 */
package com.solvalio.android.pdf.filter;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.PdfUtils;

import java.io.ByteArrayOutputStream;

/**
 * Decodes LZW-encoded data.
 */
public class LzwDecoder implements StreamFilter {

    /**
     * Indexed by code; an entry's string is the string of prefix followed by the suffix byte,
     * length bytes in all.
     */
    private LzwDecoderEntry[] table = new LzwDecoderEntry[4096 + 1];
    /**
     * Holds the string of the code just decoded, and only its first outLength bytes are valid.
     */
    private byte[] output = new byte[4096 + 1];    
    private int outLength;
    private int inPos;
    private int prevCode;
    private int lastByte;
    private int nextCode;
    private int codeBits;
    private boolean first;

    /**
     * With the default 1, the code width grows one code sooner than the table size alone would
     * need.
     */
    private int earlyChange;
    private int bitBuffer;
    private int bitCount;

    private byte[] input;

    public LzwDecoder() {

        for (int i = 0; i < table.length; ++i) {
            table[i] = new LzwDecoderEntry();
        }
    }

    private int readInputByte() {
        if (inPos < input.length) {
            return input[inPos++] & 0xFF;
        }

        return -1;
    }

    private void resetTable() {
        // 258 is the first free code, after the clear code 256 and the end code 257.
        nextCode = 258;
        codeBits = 9;
        outLength = 0;
        first = true;
    }

    private boolean decodeNext() throws PDFException {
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

        // Codes 0 to 4096 all have entries, so a nextCode of 4097 means no clear code arrived in
        // time.
        if (nextCode >= table.length)
            throw new PDFException("Bad LZW stream - expected clear-table code"); //$NON-NLS-1$

        // length of the table entry added for this code
        int newLength = outLength + 1;

        // process this code
        if (code < 256) {
            output[0] = (byte) code;
            outLength = 1;
        } else if (code < nextCode) {
            // Code has been decoded before.
            outLength = table[code].length;
            // Fills output from the end by following prefix links; e.g. an entry with prefix 65,
            // suffix 66 and length 2 puts 66 at index 1 and the root 65 at index 0.
            int idx = outLength - 1;
            int cur = code;
            while (idx > 0) {
                output[idx--] = (byte) table[cur].suffix;
                cur = table[cur].prefix;
            }
            output[0] = (byte) cur;
        } else if (code == nextCode) {
            // Code has not been decoded. Generate the code that goes in the table.
            output[outLength++] = (byte) lastByte;
        } else {
            // invalid code.
            throw new PDFException("Bad LZW stream - unexpected code"); //$NON-NLS-1$
        }

        // Takes the current string's first byte. When code equals nextCode, output still held the
        // previous string and got that string's first byte appended, so 65 66 becomes 65 66 65.
        lastByte = output[0];
        if (first) {
            first = false;
        } else {
            // The new entry is the previous string plus this string's first byte, and nothing is
            // added for the first code after a reset. The width then goes to 10, 11 or 12 bits
            // when nextCode + earlyChange reaches 512, 1024 or 2048.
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

    private int readCode() {
        // Read until we have enough bits for a code.
        while (bitCount < codeBits) {
            int c = readInputByte();

            if (c == -1) {
                // Premature end of stream
                return -1;
            }
            // Bytes shift in at the low end; e.g. from empty, a 9-bit read pulls two bytes, takes
            // the top 9 of those 16 bits and leaves 7 for the next code.
            bitBuffer = (bitBuffer << 8) | c & 0xFF;
            bitCount += 8;
        }
        int code = (bitBuffer >> (bitCount - codeBits)) & ((1 << codeBits) - 1);
        bitCount -= codeBits;
        return code;
    }

    public byte[] decode(byte[] input, PdfDictionary params) throws PDFException {

        this.input = input;

        earlyChange = 1;
        if (params != null && params.get("EarlyChange") != null) { //$NON-NLS-1$
            earlyChange = PdfUtils.getInt(params.get("EarlyChange")); //$NON-NLS-1$
        }

        bitCount = 0;
        inPos = 0;
        resetTable();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (decodeNext()) {
            baos.write(output, 0, outLength);
        }

        byte[] rgDecoded = baos.toByteArray();
        // A Predictor of 1 or no Predictor returns the LZW output unchanged.
        if (params != null && params.get("Predictor") != null && PdfUtils.getInt(params.get("Predictor")) != 1) { //$NON-NLS-1$ //$NON-NLS-2$
            PredictorDecoder pd = new PredictorDecoder();
            return pd.decode(rgDecoded, params);
        } else {
            return rgDecoded;
        }
    }

    static public class LzwDecoderEntry {
        public int suffix;
        public int length;
        public int prefix;
    }
}
