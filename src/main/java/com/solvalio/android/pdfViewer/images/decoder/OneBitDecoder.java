/*
 * Unpacks 1-bit single-component rows into 0 or 1 values by two routes. decodeRow serves draw in
 * the base class and unpacks the whole row. readRow pulls the next row straight from the stream,
 * copies only the columns inside bounds, and advances the shared rowIndex field. readRow relies on
 * bounds and rowBytes, which the DataInputStream constructor sets.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import android.graphics.Rect;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.StreamReader;

import java.io.DataInputStream;
import java.io.IOException;

public class OneBitDecoder extends PixelDecoder {
	/**
	 * Masks for bit positions 0 to 7, counted from the most significant bit, which is the order
	 * pixels are packed in.
	 */
	private static final int BIT_MASKS[] = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
	
	private byte[] rowBytes;
	public Rect bounds;
	
	public OneBitDecoder(PdfStream imageStream) throws PDFException {
		super(imageStream);
		bitsPerComponent = 1;
	}

	public OneBitDecoder(DataInputStream inputStream, int width, int height) {
		super(inputStream, width, height, 1);
		bitsPerComponent = 1;
		
		bounds = new Rect(0, 0, width, height);
		// One row holds width bits rounded up to whole bytes, so width 10 gives 2 bytes.
		rowBytes = new byte[(this.width + 7) / 8];
	}
	
	/**
	 * Synchronized because each call reads the shared stream and advances rowIndex; it returns the
	 * number of the row just read, or -1 once height rows have been read.
	 */
	public synchronized int readRow(int[] dest, int index) throws IOException {
		if (rowIndex >= height)
			return -1;
		
		StreamReader.readFully(stream, rowBytes);
	
		int m = bounds.left / 8;
		int n = 8;
		int skip = bounds.left % 8;
		
		
		// Handle partial first byte
		if (skip != 0)
			for (int k = skip; k < 8; k++)
				dest[index++] = (rowBytes[m] & BIT_MASKS[k]) == 0 ? 0 : 1;	
		
		if (skip != 0)
			m++;
		
		
		// Handle beginning, middle
		while (n + bounds.left - 1 < bounds.right) {
			dest[index++] = (rowBytes[m] & BIT_MASKS[0]) == 0 ? 0 : 1;
			dest[index++] = (rowBytes[m] & BIT_MASKS[1]) == 0 ? 0 : 1;
			dest[index++] = (rowBytes[m] & BIT_MASKS[2]) == 0 ? 0 : 1;
			dest[index++] = (rowBytes[m] & BIT_MASKS[3]) == 0 ? 0 : 1;
			dest[index++] = (rowBytes[m] & BIT_MASKS[4]) == 0 ? 0 : 1;
			dest[index++] = (rowBytes[m] & BIT_MASKS[5]) == 0 ? 0 : 1;
			dest[index++] = (rowBytes[m] & BIT_MASKS[6]) == 0 ? 0 : 1;
			dest[index++] = (rowBytes[m] & BIT_MASKS[7]) == 0 ? 0 : 1;
			
			n += 8;
			m++;
		}
			
		
		// Handle partial last byte
		if (bounds.right % 8 != 0) {
			for (int k = 0; k < bounds.right % 8; k++)
				dest[index++] = (rowBytes[m] & BIT_MASKS[k]) == 0 ? 0 : 1;
		}
			

		// The post-increment returns this row's number and moves the counter on to the next row.
		return rowIndex++;
	}
	
	/**
	 * Ignores the column range and unpacks every pixel, most significant bit first.
	 */
	@Override
	public void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn) {
		int m = 0;
		for (int j = 0; j < width/8; j++) {
			byteOffsets[0][m++] = (rowBytes[j] >> 7) & 0x01;
			byteOffsets[0][m++] = (rowBytes[j] >> 6) & 0x01;
			byteOffsets[0][m++] = (rowBytes[j] >> 5) & 0x01;
			byteOffsets[0][m++] = (rowBytes[j] >> 4) & 0x01;
			byteOffsets[0][m++] = (rowBytes[j] >> 3) & 0x01;
			byteOffsets[0][m++] = (rowBytes[j] >> 2) & 0x01;
			byteOffsets[0][m++] = (rowBytes[j] >> 1) & 0x01;
			byteOffsets[0][m++] = (rowBytes[j])      & 0x01;
		}
		
		// The leftover count comes from the output length, which draw sets to width: width 10
		// leaves 2 bits, read from byte 1 at shifts 7 and 6.
		int extraOffsets = byteOffsets[0].length % 8;
		if (extraOffsets != 0) {
			int count = 7;
			for (int j = 0; j < extraOffsets; j++) {
				byteOffsets[0][m+j] = (rowBytes[width/8] >> count--) & 0x01;
			}
		}
	}
}
