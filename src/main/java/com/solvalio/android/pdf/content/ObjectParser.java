/*
 * Turns bytes from a counting reader into PDF objects in two layers. next() cuts the input into
 * tokens: PdfObjects for simple values, Strings for "[", "<<" and bare words, and identity
 * sentinels for closing delimiters. parse() builds arrays, dictionaries, indirect references and
 * streams from those tokens, looking ahead and returning unused tokens through the pending list.
 * readObject passes a document context, which turns "n g R" into references and a dictionary
 * followed by "stream" into a PdfStream. readContentObject passes null, so integers stay numbers,
 * and it skips inline image data after an ID operator.
 */
package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.io.PdfCountingReader;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfBoolean;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfEndMarker;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfNull;
import com.solvalio.android.pdf.objects.PdfNumber;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfOperator;
import com.solvalio.android.pdf.objects.PdfReference;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.objects.PdfString;
import com.solvalio.android.pdf.util.ByteArrayBuffer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads PDF objects (PDF 32000 7.3) from a reader: numbers, names, strings, arrays,
 * dictionaries, streams, indirect references, and in content streams the operators.
 */
public class ObjectParser {
	/**
	 * Sentinels for "]" and ">"/">>"; they are compared by identity, so no real token can equal
	 * them.
	 */
	private static final Object ARRAY_END = new Object();
	private static final Object DICT_END = new Object();

	private final PdfCountingReader in;
	private final DocumentContext context;
	/**
	 * Look-ahead tokens; pushBack inserts at the front, so pushing t3 and then t2 makes next()
	 * return t2 before t3, their original order.
	 */
	private final List<Object> pending = new ArrayList<Object>();

	private ObjectParser(PdfCountingReader in, DocumentContext context) {
		this.in = in;
		this.context = context;
	}

	/** Reads one object of a document body; indirect references resolve through the context. */
	public static PdfObject readObject(PdfCountingReader cr, DocumentContext context) throws PDFException {
		ObjectParser p = new ObjectParser(cr, context);
		try {
			Object o = p.parse(p.next());
			// At end of input parse yields null, and null is returned.
			return o instanceof PdfObject ? (PdfObject) o : null;
		} catch (IOException e) {
			throw new PDFException(e.getMessage(), e);
		}
	}

	/** Reads the next operand or operator of a content stream; a PdfEndMarker at its end. */
	public static PdfObject readContentObject(PdfCountingReader cr) throws PDFException {
		ObjectParser p = new ObjectParser(cr, null);
		try {
			Object t = p.next();
			if (t == null)
				return PdfEndMarker.END;
			Object o = p.parse(t);
			// The image bytes after ID are not tokens; skipInlineImage consumes them along with
			// the closing EI, so the next call starts after EI.
			if (o instanceof PdfOperator && ((PdfOperator) o).is("ID"))
				p.skipInlineImage();
			return o instanceof PdfObject ? (PdfObject) o : PdfEndMarker.END;
		} catch (IOException e) {
			throw new PDFException(e.getMessage(), e);
		}
	}

	private Object parse(Object t) throws IOException, PDFException {
		if (t == null)
			return null;
		if (t == ARRAY_END || t == DICT_END)
			throw new PDFException("Unexpected end of array or dictionary");
		// "12 0 R" becomes a reference to object 12, generation 0; for "12 0 obj" both look-ahead
		// tokens go back and 12 is returned as a number.
		if (t instanceof PdfNumber && ((PdfNumber) t).isInteger() && context != null) {
			Object t2 = next();
			if (t2 instanceof PdfNumber && ((PdfNumber) t2).isInteger()) {
				Object t3 = next();
				if ("R".equals(t3))
					return new PdfReference(context, ((PdfNumber) t).intValue(), ((PdfNumber) t2).intValue());
				pushBack(t3);
			}
			pushBack(t2);
			return t;
		}
		if (t instanceof String) {
			String s = (String) t;
			if (s.equals("[")) {
				PdfArray a = new PdfArray();
				while (true) {
					Object e = next();
					// Input that ends before "]" yields the elements read so far.
					if (e == null || e == ARRAY_END)
						return a;
					Object v = parse(e);
					if (v instanceof PdfObject)
						a.add((PdfObject) v);
				}
			}
			if (s.equals("<<")) {
				PdfDictionary d = new PdfDictionary();
				while (true) {
					Object k = next();
					if (k == null || k == DICT_END)
						break;
					// A key that is not a name is dropped, and the scan goes on with the following
					// token as the next key.
					if (!(k instanceof PdfName))
						continue;
					Object v = parse(next());
					if (v instanceof PdfObject)
						d.put(((PdfName) k).getName(), (PdfObject) v);
				}
				// Only a dictionary in a document body can head a stream; otherwise the look-ahead
				// token is pushed back.
				if (context != null) {
					Object n = next();
					if ("stream".equals(n))
						return readStream(d);
					pushBack(n);
				}
				return d;
			}
			// Any other word, such as obj, endobj or a content operator, becomes a PdfOperator.
			return new PdfOperator(s);
		}
		return t;
	}

	private PdfStream readStream(PdfDictionary dict) throws IOException, PDFException {
		// Consumes the end-of-line after the stream keyword; a CR LF pair is consumed as one.
		int ch = in.read();
		if (ch == '\r' && in.peek() == '\n')
			in.read();
		PdfObject len = dict.get("Length");
		ByteArrayBuffer data = new ByteArrayBuffer(1024);
		// A missing Length, or any value other than a non-negative PdfNumber, makes the parser
		// scan for the endstream keyword instead.
		if (len instanceof PdfNumber && ((PdfNumber) len).intValue() >= 0) {
			int n = ((PdfNumber) len).intValue();
			for (int i = 0; i < n; i++) {
				int b = in.read();
				// If input ends early, the data is shorter than Length.
				if (b < 0)
					break;
				data.append((byte) b);
			}
		} else {
			// no usable length: read up to the endstream keyword
			byte[] end = "endstream".getBytes("ISO-8859-1");
			// held keeps a partial match of "endstream"; on a mismatch its bytes go into data. For
			// "endx", "end" is held, the 'x' mismatches, and "end" and then 'x' are appended.
			int matched = 0;
			ByteArrayBuffer held = new ByteArrayBuffer(16);
			int b;
			while ((b = in.read()) >= 0) {
				if (b == end[matched]) {
					held.append((byte) b);
					if (++matched == end.length)
						break;
				} else {
					data.append(held.toByteArray());
					held = new ByteArrayBuffer(16);
					matched = 0;
					// A mismatching 'e' may begin the keyword itself, so matching restarts at 1.
					if (b == end[0]) {
						held.append((byte) b);
						matched = 1;
					} else {
						data.append((byte) b);
					}
				}
			}
			byte[] raw = data.toByteArray();
			int l = raw.length;
			// Drops the end-of-line before endstream: a trailing LF, then a CR, so CR LF, LF or CR
			// are each removed once.
			if (l > 0 && raw[l - 1] == '\n')
				l--;
			if (l > 0 && raw[l - 1] == '\r')
				l--;
			// The scan has already consumed endstream, so this path skips the token check below.
			PdfStream s = new PdfStream(java.util.Arrays.copyOf(raw, l));
			copy(dict, s);
			return s;
		}
		Object t = next();
		// After a counted read, any token other than endstream is kept for the next read.
		if (!"endstream".equals(t))
			pushBack(t);
		PdfStream s = new PdfStream(data.toByteArray());
		copy(dict, s);
		return s;
	}

	private static void copy(PdfDictionary from, PdfDictionary to) {
		// The dictionary's entries are copied into the stream, which is a PdfDictionary itself.
		for (String k : from.keySet())
			to.put(k, from.getEntry(k));
	}

	private void pushBack(Object t) {
		pending.add(0, t);
	}

	/** After an inline image's ID operator: skips its data up to the EI operator. */
	private void skipInlineImage() throws IOException {
		// prev takes the single separator byte after ID. EI counts as the end only after a
		// whitespace byte and before end of input or a non-regular byte, so "EI" inside the image
		// data next to regular bytes is passed over.
		int prev2 = -1, prev = in.read();
		int ch;
		while ((ch = in.read()) >= 0) {
			if (prev2 >= 0 && CharClasses.types[prev2] == CharClasses.WHITESPACE && prev == 'E' && ch == 'I') {
				int n = in.peek();
				if (n < 0 || CharClasses.types[n] != CharClasses.REGULAR)
					return;
			}
			prev2 = prev;
			prev = ch;
		}
	}

	/** The next token: PdfObject for simple values, String for [ << and keywords, or the end markers. */
	private Object next() throws IOException, PDFException {
		// Pushed-back tokens come before new input.
		if (!pending.isEmpty())
			return pending.remove(0);
		int ch;
		while (true) {
			ch = in.read();
			if (ch < 0)
				return null;
			// A comment runs to the end of its line and is skipped like whitespace.
			if (ch == '%') {
				while (ch >= 0 && ch != '\n' && ch != '\r')
					ch = in.read();
				continue;
			}
			if (CharClasses.types[ch] != CharClasses.WHITESPACE)
				break;
		}
		switch (ch) {
		case '[':
			return "[";
		case ']':
			return ARRAY_END;
		case '{':
		case '}':
			// Braces are dropped, and the token after them is returned.
			return next();
		case '/':
			return new PdfName(readName());
		case '(':
			return new PdfString(readLiteral());
		case '<':
			if (in.peek() == '<') {
				in.read();
				return "<<";
			}
			return new PdfString(readHex());
		case '>':
			// Hex strings consume their own ">" in readHex, so a ">" reaching this point ends a
			// dictionary, whether single or doubled.
			if (in.peek() == '>')
				in.read();
			return DICT_END;
		default:
			break;
		}
		// Any other byte starts a word that runs until a whitespace or delimiter byte.
		StringBuilder sb = new StringBuilder();
		sb.append((char) ch);
		int n = in.peek();
		while (n >= 0 && CharClasses.types[n] == CharClasses.REGULAR) {
			sb.append((char) in.read());
			n = in.peek();
		}
		String word = sb.toString();
		char c0 = word.charAt(0);
		// A word without a dot parses as an int, and one with a dot as a double ("-.5" is -0.5). A
		// word that fails to parse, such as "1-2" or "3000000000", which overflows int, becomes 0.
		if ((c0 >= '0' && c0 <= '9') || c0 == '-' || c0 == '+' || c0 == '.') {
			try {
				if (word.indexOf('.') < 0)
					return new PdfNumber(Integer.parseInt(word.startsWith("+") ? word.substring(1) : word));
				return new PdfNumber(Double.parseDouble(word));
			} catch (NumberFormatException e) {
				return new PdfNumber(0);
			}
		}
		if (word.equals("true"))
			return PdfBoolean.TRUE;
		if (word.equals("false"))
			return PdfBoolean.FALSE;
		if (word.equals("null"))
			return PdfNull.NULL;
		// Other words come back as Strings for parse to treat as keywords or operators.
		return word;
	}

	private String readName() throws IOException {
		StringBuilder sb = new StringBuilder();
		int n = in.peek();
		while (n >= 0 && CharClasses.types[n] == CharClasses.REGULAR) {
			int c = in.read();
			if (c == '#') {
				int h1 = in.read(), h2 = in.read();
				// "#20" inside a name becomes the byte 0x20, a space.
				c = Character.digit(h1, 16) * 16 + Character.digit(h2, 16);
			}
			sb.append((char) c);
			n = in.peek();
		}
		return sb.toString();
	}

	private byte[] readLiteral() throws IOException {
		ByteArrayBuffer b = new ByteArrayBuffer(64);
		// Unescaped parentheses nest: "(a(b)c)" yields a(b)c, and only the ")" that brings depth
		// to 0 ends the string.
		int depth = 1;
		int c;
		while ((c = in.read()) >= 0) {
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				if (--depth == 0)
					break;
			} else if (c == '\\') {
				c = in.read();
				switch (c) {
				case 'n': c = '\n'; break;
				case 'r': c = '\r'; break;
				case 't': c = '\t'; break;
				case 'b': c = '\b'; break;
				case 'f': c = '\f'; break;
				// A backslash before an end-of-line continues the line; nothing is appended.
				case '\r':
					if (in.peek() == '\n')
						in.read();
					continue;
				case '\n':
					continue;
				default:
					// Up to three octal digits: "\101" is 65, 'A'. The mask keeps one byte, so
					// "\777" (511) gives 0xff. Other escaped characters, such as \\, \( and \),
					// stand for themselves.
					if (c >= '0' && c <= '7') {
						int v = c - '0';
						for (int i = 0; i < 2 && in.peek() >= '0' && in.peek() <= '7'; i++)
							v = v * 8 + in.read() - '0';
						c = v & 0xff;
					}
					break;
				}
				// A backslash at the end of input ends the string.
				if (c < 0)
					break;
			}
			b.append((byte) c);
		}
		return b.toByteArray();
	}

	private byte[] readHex() throws IOException {
		ByteArrayBuffer b = new ByteArrayBuffer(32);
		int hi = -1;
		int c;
		while ((c = in.read()) >= 0 && c != '>') {
			int d = Character.digit(c, 16);
			// Bytes that are not hex digits, such as whitespace, are ignored.
			if (d < 0)
				continue;
			if (hi < 0) {
				hi = d;
			} else {
				b.append((byte) (hi * 16 + d));
				hi = -1;
			}
		}
		// With an odd digit count, the last digit is padded with 0: "<ABC>" gives AB C0.
		if (hi >= 0)
			b.append((byte) (hi * 16));
		return b.toByteArray();
	}
}
