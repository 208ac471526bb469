package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.io.PdfCountingReader;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfReference;
import com.solvalio.android.pdf.objects.PdfResolvable;

import java.io.IOException;

/**
 * Scans a PDF byte by byte for "n g obj" headers, xref, trailer and startxref keywords to rebuild
 * a cross-reference table.
 */
public class XrefParser {
	/** Keyword: OBJ */
	private static final byte OBJ[] = "obj".getBytes();//$NON-NLS-1$

	/** Keyword: XREF */
	private static final byte XREF[] = "xref".getBytes();//$NON-NLS-1$

	/** Token: TRAILER */
	private static final byte TRAILER[] = "trailer".getBytes();//$NON-NLS-1$

	/** Token: STARTXREF */
	private static final byte STARTXREF[] = "startxref".getBytes();//$NON-NLS-1$

	/** The object to use for token representing the end of source data */
	private EndToken endToken = new EndToken();

	/** The object to use for number tokens */
	private NumberToken numToken = new NumberToken();

	/** The object to use for keyword tokens */
	private KeywordToken keywordToken = new KeywordToken();

	/** The object to use for xref entries */
	private XrefEntry xrefEntry = new XrefEntry();

	/** NumberToken for use in parsing numbers in the file. */
	public class NumberToken {
		private int intValue;

		private long longValue;
	}
	
	@SuppressWarnings("unused")
	public class EndToken {
	}

	/**
	 * Token representing a keyword. A keyword is a string of regular
	 * characters starting with a letter and ending with a delimiter.
	 */
	public class KeywordToken {
		private byte[] keyword;

		private long position;
	}

	/** Token indicating an xref table entry */
	public class XrefEntry {
		private int objectNumber;

		private int generation;

		private long offset;
	}

	private void copyEntry (PdfDictionary trailerDict, PdfDictionary newTrailer, String name) throws PDFException {
		PdfObject target = newTrailer.getEntry(name);
		if (target != null) {
			// Re-owned so indirect references in the copied entry resolve against the merged
			// trailer.
			if (target instanceof PdfResolvable)
				((PdfResolvable)target).setOwner(trailerDict);
			trailerDict.put(name, target);
		}
	}

	/**
	 * Reads until a character of class 1, consuming that delimiter too, or end of input.
	 */
	private void skipWhitespace(PdfCountingReader cr) throws IOException {
		int ch;

		do {
			ch = cr.read();
			if (ch == -1)
				return;

		} while (CharClasses.types[ch] != 1);
	}

	/**
	 * Merges the entries in the Trailer dictionary held by the given table
	 * with the entries from the given trailer dictionary.
	 * @param xref the table whose trailer dictionary is updated
	 * @param newTrailer a PdfDictionary containing entries to merge with
	 * the trailer of the table
	 */
	private void mergeTrailer(XrefTable xref, PdfDictionary newTrailer)
			throws PDFException {
		// Entries from later trailers overwrite earlier ones, so the last trailer in the file wins
		// for these keys.
		if (xref.trailer == null) {
			xref.trailer = newTrailer;
		} else {

			copyEntry(xref.trailer, newTrailer, "Size");
			copyEntry(xref.trailer, newTrailer, "Root");
			copyEntry(xref.trailer, newTrailer, "Encrypt");
			copyEntry(xref.trailer, newTrailer, "Info");
			copyEntry(xref.trailer, newTrailer, "ID");
		}
	}

	/**
	 * The caller has already consumed the first keyword character; true only if the rest matches
	 * in order.
	 */
	private boolean matchKeyword(PdfCountingReader cr, byte[] keyword)
			throws IOException {
		int ch = cr.read();

		if (ch < 0)
			return false;

		// The first character of the keyword has already been read, start with
		// index 1
		int i = 1;
		while ((byte) ch == keyword[i]) {
			++i;
			if (i >= keyword.length)
				return true;
			ch = cr.read();
		}

		return false;
	}

	/**
	 * Reads a decimal offset after startxref; -1 for anything that is not digits ending in a
	 * delimiter.
	 */
	private long readOffset(PdfCountingReader cr) throws IOException {
		int ch = CharClasses.readNonWhitespace(cr);
		if (ch == -1)
			return -1;

		if (ch < '0' || ch > '9')
			return -1;

		long val = ch - '0';

		do {
			ch = cr.read();
			// A -1 end of stream here would index the table out of range.
			if (CharClasses.types[ch] == 1)
				return val;

			if (ch < '0' || ch > '9') {
				skipWhitespace(cr);
				return -1;
			}

			val = val * 10 + (ch - '0');
		} while (true);
	}

	/**
	 * Returns an XrefEntry for "objNum gen obj"; anything else returns the token that broke the
	 * pattern.
	 */
	private Object readObjectHeader(PdfCountingReader cr) throws IOException {
		do {
			Object obj = readToken(cr);
			if (obj == null)
				continue;
			else if (obj instanceof NumberToken) {
				NumberToken num = (NumberToken) obj;
				int objNum = num.intValue;
				// longValue holds the byte position of the number's first digit, which becomes the
				// object's offset.
				long offset = num.longValue;

				obj = readToken(cr);
				if (obj == null)
					continue;
				else if (obj instanceof NumberToken) {
					int gen = ((NumberToken) obj).intValue;

					obj = readToken(cr);
					if (obj == null)
						continue;
					else if (obj instanceof KeywordToken && ((KeywordToken) obj).keyword == OBJ) {
						xrefEntry.objectNumber = objNum;
						xrefEntry.generation = gen;
						xrefEntry.offset = offset;

						return xrefEntry;
					}
				}
			}

			return obj;

		} while (true);
	}

	/**
	 * Returns the next token in the input source.
	 * 
	 * @return The next token in the input source, the end token if the end
	 *         of the stream is reached, or null if no token was recognized.
	 * @throws IOException
	 */
	private Object readToken(PdfCountingReader cr) throws IOException {
		int ch = CharClasses.readNonWhitespace(cr);

		if (ch == -1)
			return endToken; // At end of the source buffer

		// Position of ch itself, since it has already been read.
		long currPos = cr.getPosition() - 1;

		int digit;

		// First check for numbers
		if (ch >= '0' && ch <= '9') {
			digit = ch - '0';
			numToken.longValue = currPos;
			numToken.intValue = digit;

			do {
				ch = cr.read();
				if (CharClasses.types[ch] == 1)
					break; // End of number

				if (ch >= '0' && ch <= '9') {
					digit = ch - '0';
					// Not checked for overflow; very long digit runs wrap.
					numToken.intValue = 10 * numToken.intValue + digit;
				} else {
					skipWhitespace(cr);
					return null;
				}

			} while (true);

			// Process last number
			return numToken;

		} else if (ch == 'x') {
			if (matchKeyword(cr, XREF)) {
				keywordToken.keyword = XREF;
				keywordToken.position = currPos;
				return keywordToken;
			}
		} else if (ch == 't') {
			if (matchKeyword(cr, TRAILER)) {
				keywordToken.keyword = TRAILER;
				keywordToken.position = currPos;
				return keywordToken;
			}
		} else if (ch == 'o') {
			if (matchKeyword(cr, OBJ)) {
				keywordToken.keyword = OBJ;
				keywordToken.position = currPos;
				return keywordToken;
			}
		} else if (ch == 's') {
			if (matchKeyword(cr, STARTXREF)) {
				long offset = readOffset(cr);
				if (offset != -1) {
					keywordToken.keyword = STARTXREF;
					keywordToken.position = offset;
				}
				// If the offset is invalid the keyword token is returned with whatever keyword and
				// position it held before.
				return keywordToken;
			}
		}

		skipWhitespace(cr);
		return null;
	}

	public synchronized XrefTable parseXref (DocumentContext context, PdfCountingReader cr) throws IOException, PDFException {
		XrefTable xref = new XrefTable();
		
		Object token;

		do {
			token = readObjectHeader(cr);

			if (token instanceof EndToken) {
			} else if (token instanceof XrefEntry) {
				XrefEntry ent = (XrefEntry) token;
				// A later definition of the same object number and generation replaces an earlier
				// one.
				xref.entries.put(new PdfReference(context, ent.objectNumber, ent.generation), new OffsetEntry(ent.offset));
				xref.maxObjectNumber = ent.objectNumber > xref.maxObjectNumber ? ent.objectNumber : xref.maxObjectNumber;

			} else if (token instanceof KeywordToken) {
				KeywordToken keywordToken = (KeywordToken) token;

				if (keywordToken.keyword == XREF) {
					// save the xref table offset to last xref in case the pdf
					// has problems
					xref.xrefOffset = keywordToken.position;
				} else if (keywordToken.keyword == TRAILER) {
					
					PdfObject tmpTrailer = ObjectParser.readObject(cr, context);
					if (tmpTrailer instanceof PdfDictionary) {
						// Found a possible set of Trailer entries. Merge them with my
						// own.
						PdfDictionary newTrailer = (PdfDictionary) tmpTrailer;

						// Merge in the contents of the newTrailer Dictionary with the
						// exising trailer dictionary
						mergeTrailer(xref, newTrailer);
					}

				} else if (keywordToken.keyword == STARTXREF) {
					xref.startXref = keywordToken.position;
				}
			}

		} while (!(token instanceof EndToken));
		
		return xref;
	}
}
