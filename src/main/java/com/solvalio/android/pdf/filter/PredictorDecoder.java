/*
 * Undoes PDF predictors on decoded data. For Predictor 10 and above, each row starts with a PNG
 * filter-type byte. decodeRow reads that byte, loadRow copies the row into curRow after
 * bytesPerPixel leading bytes, and the chosen filter adds neighbouring bytes. prevRow holds the
 * previous decoded row and the buffers swap each row. The leading bytes and the first prevRow stay
 * zero, so the first pixel and first row need no special case. Predictor 2 is applied in place by
 * applyTiff, and any other value returns the data unchanged.
 */
package com.solvalio.android.pdf.filter;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.ByteArrayBuffer;
import com.solvalio.android.pdf.util.PdfUtils;

public class PredictorDecoder {
    private int predictor = 1;
    private int colors = 1;
    private int bitsPerComponent = 8;
    public int columns = 1;

    private int samplesPerRow;
    private int bytesPerPixel; // aka Bpp
    private int rowLen;

    private byte[] curRow;
    private byte[] prevRow;
    private byte[] data;
    private int readPos;

    /**
     * Swaps the row buffers and copies the next row of data into the current row.
     *
     * @return true if decoding can continue
     */
    private boolean loadRow() {
        byte[] tmp = prevRow;
        prevRow = curRow;
        curRow = tmp;

        // A trailing row shorter than rowLen is not loaded, and decoding stops there.
        if (readPos + rowLen <= data.length) {
            System.arraycopy(data, readPos, curRow, bytesPerPixel, rowLen);
            readPos += rowLen;
            return true;
        } else {
            return false;
        }
    }

    private void applyUp() {
        for (int x = bytesPerPixel; x < rowLen + bytesPerPixel; x++) {
            // Byte addition wraps modulo 256, so the sum never needs masking.
            curRow[x] += (prevRow[x] & 0xFF);
        }
    }

    private void applyAverage() {
        for (int x = bytesPerPixel; x < rowLen + bytesPerPixel; x++) {
            // Adds the floor of the mean of the left and upper bytes; e.g. 10 and 21 add 15.
            curRow[x] += (((curRow[x - bytesPerPixel] & 0xFF) + (prevRow[x] & 0xFF)) >> 1);
        }
    }

    private void applyTiff() {
        if (predictor == 2) {
            if (bitsPerComponent == 1) {
                for (int i = 0; i < data.length; i += rowLen) {
                    // TIFF predictor, not PNG
                    for (int x = i + bytesPerPixel, r = Math.min(i + rowLen, data.length); x < r; x++) {
                        int cur = (((data[x - 1] & 0xFF) << 8) | (curRow[x] & 0xFF));
                        curRow[x] ^= (cur >> colors);
                    }
                }
            } else if (bitsPerComponent == 8) {
                // With 8-bit components, each byte adds the already decoded byte colors places to
                // its left in the same row; e.g. with colors 3, byte i+3 adds byte i.
                for (int i = 0; i < data.length; i += rowLen) {
                    // TIFF predictor, not PNG
                    for (int x = i + colors, r = Math.min(i + rowLen, data.length); x < r; x++) {
                        data[x] += data[x - colors];
                    }
                }
            } else {
                // Other widths add each component to the one a pixel earlier in the row through
                // BitBuffer, column by column.
                BitBuffer bb = new BitBuffer(data);
                for (int i = 0; i < data.length; i += rowLen) {
                    int p = i * 8;
                    int x = p + colors * bitsPerComponent;

                    for (int j = 0; j < columns; j++) {
                        for (int k = 0; k < colors; k++) {
                            int cur = bb.readBits(p, bitsPerComponent);
                            cur += bb.readBits(x, bitsPerComponent);
                            bb.writeBits(x, bitsPerComponent, cur);
                            x += bitsPerComponent;
                            p += bitsPerComponent;
                        }
                    }
                }
            }
        }
    }

    private void applyPaeth() {
        for (int x = bytesPerPixel; x < rowLen + bytesPerPixel; x++) {
            int a = curRow[x - bytesPerPixel] & 0xFF;
            int b = prevRow[x] & 0xFF;
            int c = prevRow[x - bytesPerPixel] & 0xFF;
            // Picks whichever of left, up and upper-left is closest to left + up - upper-left,
            // with left winning ties and then up; e.g. a 10, b 20, c 15 gives p 15 and picks c.
            int p = a + b - c;
            int pa = Math.abs(p - a);
            int pb = Math.abs(p - b);
            int pc = Math.abs(p - c);
            if (pa <= pb && pa <= pc) {
                curRow[x] += a;
            } else if (pb <= pc) {
                curRow[x] += b;
            } else {
                curRow[x] += c;
            }
        }
    }

    private boolean decodeRow() {
        // At least two bytes must remain, the filter-type byte and some row data.
        if (readPos >= data.length - 1) // no rows left
            return false;
        // The offset of 10 matches Predictor values 10 to 14; type 0, or any type above 4, leaves
        // the row as loaded.
        int algo = (data[readPos] & 0xFF) + 10;
        readPos++;

        if (!loadRow())
            return false;

        switch (algo) {
            case 11: // PNG Sub
                applySub();
                break;
            case 12: // PNG Up
                applyUp();
                break;
            case 13: // PNG Average
                applyAverage();
                break;
            case 14: // PNG Paeth
                applyPaeth();
                break;
        }
        return true;
    }

    private void applySub() {
        for (int x = bytesPerPixel; x < rowLen + bytesPerPixel; x++) {
            curRow[x] += (curRow[x - bytesPerPixel] & 0xFF);
        }
    }

    public byte[] decode(byte[] data, PdfDictionary params) throws PDFException {
        this.data = data;

        if (params.get("Predictor") != null) { //$NON-NLS-1$
            predictor = PdfUtils.getInt(params.get("Predictor")); //$NON-NLS-1$
        }

        if (params.get("Columns") != null) { //$NON-NLS-1$
            columns = PdfUtils.getInt(params.get("Columns")); //$NON-NLS-1$
        }

        if (params.get("Colors") != null) { //$NON-NLS-1$
            colors = PdfUtils.getInt(params.get("Colors")); //$NON-NLS-1$
        }

        if (params.get("BitsPerComponent") != null) { //$NON-NLS-1$
            bitsPerComponent = PdfUtils.getInt(params.get("BitsPerComponent"));
        }

        // Zero or negative sizes would make the row and pixel lengths meaningless, so they are
        // rejected.
        if (columns < 1 || colors < 1 || bitsPerComponent < 1) {
            throw new PDFException("Invalid predictor parameters."); //$NON-NLS-1$
        }

        samplesPerRow = columns * colors;
        // a row or pixel longer than the data itself can never be loaded
        long limitBits = ((long) data.length + 1) << 3;
        long pixelBits = Math.min((long) colors * bitsPerComponent, limitBits);
        // Comparing against limitBits / columns first keeps columns * pixelBits from overflowing.
        long rowBits = pixelBits > limitBits / columns ? limitBits : columns * pixelBits;
        // e.g. columns 5, colors 3 and 8 bits give bytesPerPixel 3 and rowLen 15, while 1-bit gray
        // over 10 columns gives bytesPerPixel 1 and rowLen 2.
        bytesPerPixel = (int) ((pixelBits + 7) >> 3);
        rowLen = (int) ((rowBits + 7) >> 3);
        curRow = new byte[rowLen + bytesPerPixel];
        prevRow = new byte[rowLen + bytesPerPixel];

        readPos = 0;

        // Every value from 10 up means PNG rows, since each row names its own filter.
        if (predictor >= 10) {
            ByteArrayBuffer baos = new ByteArrayBuffer();
            while (decodeRow()) {
                baos.append(curRow, bytesPerPixel, rowLen);
            }
            return baos.toByteArray();
        }

        applyTiff();
        return data;
    }
}
