/*
 * Encodes byte ranges as Base64 text, written one ASCII byte at a time to an OutputStream, and
 * decodes such text back. Both directions use one alphabet: initDecodingTable keeps decodingTable
 * as the inverse of encodingTable. Every encode and decode method returns the number of bytes it
 * wrote.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 by table: the standard alphabet (RFC 4648) padded with '='. Subclasses may change the last two letters
 * and the padding, then call {@link #initDecodingTable()}. Decoding skips whitespace.
 */
public class StandardEncoder implements Encoder {

    protected final byte[] encodingTable = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    protected byte padding = '=';
    /**
     * Indexed by character code below 128, holding each letter's position in encodingTable; -1
     * marks a character outside the alphabet.
     */
    protected final byte[] decodingTable = new byte[128];

    public StandardEncoder() {
        initDecodingTable();
    }

    protected void initDecodingTable() {
        // Filling first clears the entries for letters a subclass has swapped out, so the old
        // letters stop decoding.
        java.util.Arrays.fill(decodingTable, (byte) -1);
        for (int i = 0; i < encodingTable.length; i++) {
            decodingTable[encodingTable[i]] = (byte) i;
        }
    }

    @Override
    public int encodeRangeTo(byte[] data, int off, int len, OutputStream out) throws IOException {
        return encode(data, off, len, out, true);
    }

    @Override
    public int encodeBytes(byte[] data, int off, int len, OutputStream out) throws IOException {
        return encode(data, off, len, out, false);
    }

    private int encode(byte[] data, int off, int len, OutputStream out, boolean pad) throws IOException {
        int written = 0;
        // Each pass packs up to three input bytes into a 24-bit group. remaining is 1 or 2 only
        // for the last group of a range whose length is not a multiple of three.
        for (int i = off; i < off + len; i += 3) {
            int remaining = Math.min(3, off + len - i);
            int bits = (data[i] & 0xff) << 16;
            if (remaining > 1) bits |= (data[i + 1] & 0xff) << 8;
            if (remaining > 2) bits |= data[i + 2] & 0xff;
            for (int j = 0; j < 4; j++) {
                // A group of n bytes yields n+1 letters. For example, the single byte 0x4D gives
                // bits 0x4D0000 and letters 19 and 16, which are 'T' and 'Q', followed by two
                // padding bytes only when pad is true.
                if (j <= remaining) {
                    out.write(encodingTable[(bits >> (18 - 6 * j)) & 0x3f]);
                    written++;
                } else if (pad) {
                    out.write(padding);
                    written++;
                }
            }
        }
        return written;
    }

    @Override
    public int decodeTo(String encoded, OutputStream out) throws IOException {
        int bits = 0;
        int count = 0;
        int written = 0;
        boolean ended = false;
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            // Padding characters are skipped, but an alphabet letter that comes after one throws.
            if (c == padding) {
                ended = true;
                continue;
            }
            int value = c < 128 ? decodingTable[c] : -1;
            if (value < 0 || ended) {
                throw new IOException("invalid characters encountered in base64 data");
            }
            bits = bits << 6 | value;
            // Four letters carry 24 bits. OutputStream.write keeps only the low eight bits of its
            // argument, so the shifts need no masks.
            if (++count == 4) {
                out.write(bits >> 16);
                out.write(bits >> 8);
                out.write(bits);
                written += 3;
                bits = 0;
                count = 0;
            }
        }
        // Leftover letters: one holds six bits, too few for a byte; two hold 12 bits, giving one
        // byte; three hold 18 bits, giving two. The count ignores padding, so missing or extra '='
        // are both accepted.
        if (count == 1) {
            throw new IOException("incomplete base64 data");
        } else if (count == 2) {
            out.write(bits >> 4);
            written++;
        } else if (count == 3) {
            out.write(bits >> 10);
            out.write(bits >> 2);
            written += 2;
        }
        return written;
    }
}
