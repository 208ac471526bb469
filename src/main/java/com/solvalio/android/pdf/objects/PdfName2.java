package com.solvalio.android.pdf.objects;

import com.solvalio.android.pdfViewer.fonts.encoding.TextEncoder;

import java.io.ByteArrayOutputStream;

/**
 * A PDF text string made from a Java string (form field values and defaults), and the encoder of
 * string bytes into PDF string syntax.
 */
public class PdfName2 extends PdfString {

	public PdfName2(String text) {
		super(TextEncoder.getInstance().encode(text, false));
	}

	/**
	 * The bytes in PDF string syntax.
	 *
	 * @param literal true for a literal string in parentheses (with escapes), false for a hex string
	 * @param upperHex in hex form, upper-case digits
	 */
	public static byte[] encode(byte[] bytes, boolean literal, boolean upperHex) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length + 2);
		if (!literal) {
			String digits = upperHex ? "0123456789ABCDEF" : "0123456789abcdef";
			out.write('<');
			for (byte b : bytes) {
				out.write(digits.charAt((b >> 4) & 0xf));
				out.write(digits.charAt(b & 0xf));
			}
			out.write('>');
			return out.toByteArray();
		}
		out.write('(');
		for (byte b : bytes) {
			switch (b) {
			case '(':
			case ')':
			case '\\':
				out.write('\\');
				out.write(b);
				break;
			case '\n':
				out.write('\\');
				out.write('n');
				break;
			case '\r':
				out.write('\\');
				out.write('r');
				break;
			default:
				out.write(b);
			}
		}
		out.write(')');
		return out.toByteArray();
	}
}
