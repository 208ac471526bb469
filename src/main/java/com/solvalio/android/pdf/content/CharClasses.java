/*
 * Classifies bytes as regular, white-space or delimiter through a 256-entry table filled once in a
 * static block. It uses that table to skip white-space in a PdfCountingReader.
 */
package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.io.PdfCountingReader;

import java.io.IOException;

/**
 * PDF character classes: 0 regular, 1 white-space, 2 delimiter.
 */
public class CharClasses {
    public static final int REGULAR = 0;
    public static final int WHITESPACE = 1;
    public static final int DELIMITER = 2;

    /**
     * Indexed by byte value; entries that are never set stay 0, which is REGULAR.
     */
    public static final int[] types = new int[256];

    static {
        for (char c : new char[] { 0, '\t', '\n', '\f', '\r', ' ' })
            types[c] = WHITESPACE;
        for (char c : "()<>[]{}/%".toCharArray())
            types[c] = DELIMITER;
    }

    public static boolean isWhitespace(char c) {
        // The c < 256 test keeps chars wider than one byte from indexing past the table.
        return c < 256 && types[c] == WHITESPACE;
    }

    public static boolean isDelimiter(int c) {
        return c >= 0 && c < 256 && types[c] == DELIMITER;
    }

    /** Reads past white-space; returns the first other character, or -1 at the end. */
    public static int readNonWhitespace(PdfCountingReader cr) throws IOException {
        int ch;
        do {
            ch = cr.read();
        } while (ch != -1 && types[ch] == WHITESPACE);
        return ch;
    }
}
