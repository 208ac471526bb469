/*
 * Decodes ASCII-hex text into bytes, either in one pass through the static decode or bit by bit as
 * a DecodeInputStream whose fill is called by the base class read methods. Both paths skip
 * characters until the first hex digit. They then pair hex digits into bytes, with the first digit
 * as the high nibble, ignore any other character such as whitespace, and stop at '>'.
 */
package com.solvalio.android.pdf.filter;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.util.ByteArrayBuffer;
import com.solvalio.android.pdf.util.PdfUtils;

import java.io.IOException;
import java.io.InputStream;

public class AsciiHexInputStream extends DecodeInputStream {
	public AsciiHexInputStream(InputStream in) {
		super(in);
	}

	public static byte[] decode(byte[] data) throws PDFException {
		ByteArrayBuffer result = new ByteArrayBuffer();
		int c, nextNibble = 1, newByte = 0, idx = 0;

		while (idx < data.length && !PdfUtils.isHexDigit(data[idx] & 0xFF))
			++idx;

		while (idx < data.length) {
			c = data[idx] & 0xFF;
			if (c == '>') {
				result.append((byte) newByte);
				break;
			} else if (PdfUtils.isHexDigit(c)) {
				if (nextNibble == 1) {
					// First digit of a pair: 'A' gives 10 << 4 = 0xA0, and a following '3' adds 3
					// to make 0xA3.
					newByte = PdfUtils.hexValue(c) << 4;
					nextNibble = 0;
				} else {
					newByte += PdfUtils.hexValue(c);
					result.append((byte) newByte);
					newByte = 0;
					nextNibble = 1;
				}
			}
			++idx;
		}
		return result.toByteArray();
	}

	@Override
	public int fill(byte[] buf) throws IOException {
		// The nibble state is local, so each fill call starts a fresh pair. The return value is
		// the count of bytes written, and 0 is read by the base class as end of data.
		int c, newByte = 0, ii = 0, nextNibble = 1;
		do {
			c = source.read();
		} while (c != EOF && !PdfUtils.isHexDigit(c));

		while (c != EOF && ii < buf.length) {

			if (c == '>') {
				buf[ii++] = (byte) newByte;
				break;
			} else if (PdfUtils.isHexDigit(c)) {
				int decodedChar = PdfUtils.hexValue(c);
				if (nextNibble == 1) {
					newByte = decodedChar << 4;
					nextNibble = 0;
				} else {
					newByte += decodedChar;
					buf[ii++] = (byte) newByte;
					newByte = 0;
					nextNibble = 1;
				}
			}

			c = source.read();
		}

		return ii;
	}
}
