/*
 * Decodes ASCII85 text into bytes. Each group of five characters from '!' to 'u' is read as the
 * base-85 digits of a 32-bit word and emitted as four big-endian bytes. A 'z' stands for four zero
 * bytes, and '~>' ends the data. fill streams from the wrapped source into a caller's buffer
 * through readRawByte, while decode converts a whole array through ByteReader. Both skip
 * whitespace, and both write bytes through the same writeWord helpers.
 */
package com.solvalio.android.pdf.filter;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.content.CharClasses;
import com.solvalio.android.pdf.util.ByteArrayBuffer;

import java.io.IOException;
import java.io.InputStream;

/**
 * A DecodeInputStream that can decode a "stream" of ASCII85-encoded data.
 */
public class Ascii85InputStream extends DecodeInputStream
{
    /**
     * Weight of each digit position, most significant first, so digit i of a group is multiplied
     * by base85Powers[i]; e.g. the group !!!!" has digits 0,0,0,0,1 and gives the word 1.
     */
    private final static int base85Powers[] = { 85 * 85 * 85 * 85, 85 * 85 * 85, 85 * 85, 85, 1 };

    public Ascii85InputStream(InputStream in)
    {
        super(in);
    }

    /**
     * Appends the len highest-order bytes of word, most significant first, because a short group's
     * value sits in the top of the word; any len outside 1 to 4 appends nothing.
     */
    private void writeWord(int word, int len, ByteArrayBuffer buf)
    {
        switch(len)
        {
            case 4:
                buf.append((byte)(word >> 24 & 0xFF));
                buf.append((byte)(word >> 16 & 0xFF));
                buf.append((byte)(word >> 8 & 0xFF));
                buf.append((byte)(word & 0xFF));
                break;
            case 3:
                buf.append((byte)(word >> 24 & 0xFF));
                buf.append((byte)(word >> 16 & 0xFF));
                buf.append((byte)(word >> 8 & 0xFF));
                break;
            case 2:
                buf.append((byte)(word >> 24 & 0xFF));
                buf.append((byte)(word >> 16 & 0xFF));
                break;
            case 1:
                buf.append((byte)(word >> 24 & 0xFF));
                break;
            default:
                break;
        }
    }

    /**
     * Same byte order as writeWord, but stores into buf from pos; the caller must leave len bytes
     * of room.
     */
    private void writeWordAt(int word, int len, byte[] buf, int pos)
    {
        switch(len)
        {
            case 4:
                buf[pos] = (byte)(word >> 24 & 0xFF);
                buf[pos+1] = (byte)(word >> 16 & 0xFF);
                buf[pos+2] = (byte)(word >> 8 & 0xFF);
                buf[pos+3] = (byte)(word & 0xFF);
                break;
            case 3:
                buf[pos] = (byte)(word >> 24 & 0xFF);
                buf[pos+1] = (byte)(word >> 16 & 0xFF);
                buf[pos+2] = (byte)(word >> 8 & 0xFF);
                break;
            case 2:
                buf[pos] = (byte)(word >> 24 & 0xFF);
                buf[pos+1] = (byte)(word >> 16 & 0xFF);
                break;
            case 1:
                buf[pos] = (byte)(word >> 24 & 0xFF);
                break;
            default:
                break;
        }
    }

    @Override
    public int fill(byte[] b) throws IOException
    {
        // The group accumulator is local, so each call to fill starts a new five-character group.
        int acc=0;
        int accLen=0;
        int posOut=0;

        int c = readRawByte();
        while (c != -1){
            if (c >= '!' && c <= 'u'){
                acc += (c - '!') * base85Powers[accLen++];
                if (accLen == 5) {
                    writeWordAt(acc, 4, b, posOut);
                    accLen = 0;
                    acc = 0;
                    posOut += 4;
                }
            }
            else if (c == 'z'){
                 // A 'z' is only accepted when no group is partly read.
                 if (accLen == 0){
                     b[posOut++]=0;b[posOut++]=0;b[posOut++]=0;b[posOut++]=0;
                 } else {
                     throw new IOException("Invalid ASCII85 stream.");
                 }
            }
            else if (c == '~'){
                if(readRawByte() == '>') {
                    if (accLen > 0){
                        // For a short group, the weight of the last digit read is added before the
                        // top accLen - 1 bytes are kept, so two characters give one byte and four
                        // give three.
                        writeWordAt(acc + base85Powers[accLen - 1], accLen - 1, b, posOut);
                        posOut += accLen - 1;
                    }
                    return posOut;
                }
                else {
                    throw new IOException("Invalid ASCII85 stream.");
                }
            }
            // Continuing needs at least five free bytes, which is enough for a full group or a
            // 'z'.
            if (posOut >= b.length - 4){
                return posOut;
            }
            c = readRawByte();
        }
        // Input ran out without '~>'. A lone leftover character yields nothing, and longer partial
        // groups are written without the added last-digit weight.
        if (accLen > 1){
            writeWordAt(acc, accLen - 1, b, posOut);
            posOut += accLen - 1;
        }
        // -1 marks end of stream only when this call produced no bytes.
        return posOut==0?-1:posOut;
    }

    /**
     * Returns the next byte from the source that CharClasses does not class as whitespace, or -1
     * at end of stream.
     */
    public int readRawByte() throws IOException
    {
        int c;
        do {
            c = source.read();
        } while (c != -1 && CharClasses.isWhitespace((char)c));
        return c;
    }

    public byte[] decode(byte[] rg) throws PDFException
    {
        byte zero[] = {0, 0, 0, 0};
        int acc = 0;
        int accLen = 0;
        ByteArrayBuffer baos = new ByteArrayBuffer(128);
        ByteReader reader = new ByteReader(rg);
        int[] base85Powers = { 85 * 85 * 85 * 85, 85 * 85 * 85, 85 * 85, 85, 1 };

        int c = reader.nextByte();

        while (c != -1) {
            if (c >= 0x21 && c <= 0x75) {
                acc += (c - 0x21) * base85Powers[accLen++];

                if (accLen == 5) {
                    writeWord(acc, 4, baos);
                    accLen = 0;
                    acc = 0;
                }
            } else if (c == 0x7A) {
                // 'z' (0x7A) expands to four zero bytes only at a group boundary.
                if (accLen == 0)
                    baos.append(zero);
                else
                    throw new PDFException("Invalid ASCII85 stream.");
            } else if (c == 0x7E) {
                // 0x7E is '~', and it must be followed by '>' (0x3E) once whitespace is skipped.
                if (reader.nextByte() == 0x3E) {
                    if (accLen > 0) {
                        acc += base85Powers[accLen - 1];
                        writeWord(acc, accLen - 1, baos);
                    }

                    return baos.toByteArray();
                } else {
                    throw new PDFException("Invalid ASCII85 stream.");
                }

            }

            c = reader.nextByte();
        }

        // Unterminated input is handled as in fill, so a single leftover character is dropped.
        if (accLen > 1)
            writeWord(acc, accLen - 1, baos);

        return baos.toByteArray();
    }

    /**
     * Non-static inner class that walks the array once from index 0.
     */
    public class ByteReader
    {
        private int pos;
        private byte[] data;

        public ByteReader(byte[] source)
        {
            data = source;
            pos = 0;
        }

        public int nextByte()
        {
            boolean skip = true;
            int c;

            do {
                if (pos >= data.length)
                    return -1;

                // Masked to 0 to 255 so that -1 can only mean the array is used up.
                c = data[pos++] & 0xFF;
                skip = CharClasses.isWhitespace((char) c);
            } while (skip);

            return c;
        }
    }
}
