/*
 * Reads and writes bit fields of any width at any bit offset in a byte array, counting bits from
 * the most significant bit of each byte; writes change the array passed in.
 */
package com.solvalio.android.pdf.filter;

public class BitBuffer
{
    /**
     * lowBitMasks[n - 1] keeps the low n bits, keepMasks[n - 1] clears the low n bits of a byte
     * and clearMasks[n - 1] clears its high n bits.
     */
    private static int lowBitMasks[] = { 0x1, 0x3, 0x7, 0xF, 0x1F, 0x3F, 0x7F, 0xFF};
    private static int keepMasks[] = { 0xFE, 0xFC, 0xF8, 0xF0, 0xE0, 0xC0, 0x80, 0x0};
    private static int clearMasks[] = { 0x7F, 0x3f, 0x1f, 0xf, 7, 3, 1, 0};

    private byte[] data;

    public BitBuffer(byte[] buf){
        data = buf;
    }

    /**
     * Returns numBits bits from bit bitoff as a non-negative int; e.g. bitoff 4, numBits 3 shifts
     * byte 0 right by 1 and masks with 0x7. A field that crosses bytes takes the rest of the first
     * byte, then whole bytes, then the top bits of the last byte.
     */
    public int readBits(int bitoff, int numBits){
        int byteOff = bitoff / 8;
        int bitsInByte = 8 - (bitoff % 8);
        if (bitsInByte >= numBits){
            int lowBits = data[byteOff] >> (bitsInByte - numBits);
            return lowBits & lowBitMasks[numBits - 1];
        } else {
            int bits = data[byteOff] & lowBitMasks[bitsInByte - 1];
            numBits -= bitsInByte;

            byteOff++;

            while (numBits >= 8){
                bits <<= 8;
                bits += data[byteOff++] & 0xff;
                numBits -= 8;
            }

            if (numBits > 0){
                bits <<= numBits;
                int lowBits = (data[byteOff] >> (8 - numBits)) & lowBitMasks[numBits - 1];
                bits += lowBits;
            }

            return bits;
        }
    }

    /**
     * Stores the low numBits bits of val at bit bitoff, splitting them across bytes in the same
     * way readBits joins them.
     */
    public void writeBits(int bitoff, int numBits, int val){
        int byteOff = bitoff / 8;
        int bitsInByte = 8 - (bitoff % 8);
        if (bitsInByte < numBits){
            int extraBits = numBits - bitsInByte;
            data[byteOff] &= keepMasks[bitsInByte - 1];
            data[byteOff] |= (lowBitMasks[bitsInByte - 1] & (val >> extraBits));
            byteOff++;

            while (extraBits >= 8){
                extraBits -= 8;
                data[byteOff++] = (byte) ((val >> extraBits) & 0xff);
            }

            if (extraBits > 0){
                data[byteOff] &= clearMasks[extraBits - 1];
                data[byteOff] |= (val & keepMasks[extraBits - 1]) << (8 - extraBits);
            }
        } else {
            // Inside one byte only the field changes; e.g. bitoff 4, numBits 3 clears and sets the
            // bits under mask 0x0E.
            int extraBits = bitsInByte - numBits;
            data[byteOff] &= ~(lowBitMasks[numBits - 1] << extraBits);
            data[byteOff] |= (((lowBitMasks[numBits - 1]) & val) << extraBits);
        }
    }

}
