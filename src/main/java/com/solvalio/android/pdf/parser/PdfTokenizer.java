package com.solvalio.android.pdf.parser;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.content.CharClasses;
import com.solvalio.android.pdf.io.PdfCountingReader;

import java.io.IOException;

/**
 * Splits PDF / PostScript calculator text into tokens: Integer and Double numbers, Boolean
 * true/false, "{" and "}", and other words as String. Comments are skipped. The end of the input
 * gives an EndOfStream.
 */
public class PdfTokenizer {
    /** The token returned once the input is used up. */
    public static final class EndOfStream {
    }

    public static final EndOfStream END = new EndOfStream();

    public Object nextToken(PdfCountingReader in) throws PDFException {
        try {
            int ch;
            while (true) {
                ch = in.read();
                if (ch == -1)
                    return END;
                if (ch == '%') {
                    while (ch != -1 && ch != '\n' && ch != '\r')
                        ch = in.read();
                    continue;
                }
                if (CharClasses.types[ch] != CharClasses.WHITESPACE)
                    break;
            }
            if (ch == '{' || ch == '}' || ch == '[' || ch == ']')
                return String.valueOf((char) ch);

            StringBuilder sb = new StringBuilder();
            sb.append((char) ch);
            int next = in.peek();
            while (next != -1 && CharClasses.types[next] == CharClasses.REGULAR) {
                sb.append((char) in.read());
                next = in.peek();
            }
            String word = sb.toString();
            if (word.equals("true"))
                return Boolean.TRUE;
            if (word.equals("false"))
                return Boolean.FALSE;
            char c0 = word.charAt(0);
            if ((c0 >= '0' && c0 <= '9') || c0 == '-' || c0 == '+' || c0 == '.') {
                try {
                    if (word.indexOf('.') < 0)
                        return Integer.valueOf(Integer.parseInt(word.startsWith("+") ? word.substring(1) : word));
                    return Double.valueOf(Double.parseDouble(word));
                } catch (NumberFormatException e) {
                    throw new PDFException("Invalid number: " + word);
                }
            }
            return word;
        } catch (IOException e) {
            throw new PDFException(e.getMessage(), e);
        }
    }
}
