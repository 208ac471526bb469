package com.solvalio.android.pdfViewer.fonts.encoding;

import java.nio.charset.Charset;

/**
 * Encodes text for PDF text strings: PDFDocEncoding (Latin-1 here) where every character fits,
 * else UTF-16BE after a byte order mark.
 */
public class TextEncoder {
	private static final TextEncoder INSTANCE = new TextEncoder();

	public static TextEncoder getInstance() {
		return INSTANCE;
	}

	/**
	 * @param forceUnicode true to write UTF-16BE even when the text would fit in one byte a character
	 */
	public byte[] encode(String text, boolean forceUnicode) {
		boolean fits = !forceUnicode;
		for (int i = 0; fits && i < text.length(); i++) {
			if (text.charAt(i) > 0xff)
				fits = false;
		}
		if (fits)
			return text.getBytes(Charset.forName("ISO-8859-1"));
		byte[] utf16 = text.getBytes(Charset.forName("UTF-16BE"));
		byte[] out = new byte[utf16.length + 2];
		out[0] = (byte) 0xfe;
		out[1] = (byte) 0xff;
		System.arraycopy(utf16, 0, out, 2, utf16.length);
		return out;
	}
}
