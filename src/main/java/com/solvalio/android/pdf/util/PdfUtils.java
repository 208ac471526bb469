package com.solvalio.android.pdf.util;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfNumber;

/**
 * Conversions and comparisons shared by the PDF reader: numbers held as PdfNumber or as the
 * Integer / Double / Boolean tokens of the calculator, hex digits, names.
 */
public class PdfUtils {
    private PdfUtils() {
    }

    public static double toDouble(Object value) throws PDFException {
        if (value instanceof PdfNumber)
            return ((PdfNumber) value).doubleValue();
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue() ? 1 : 0;
        throw new PDFException("Number expected: " + value);
    }

    public static double getDouble(Object value) throws PDFException {
        return toDouble(value);
    }

    public static float toFloat(Object value) throws PDFException {
        return (float) toDouble(value);
    }

    public static int toInt(Object value) throws PDFException {
        if (value instanceof PdfNumber)
            return ((PdfNumber) value).intValue();
        if (value instanceof Number)
            return ((Number) value).intValue();
        throw new PDFException("Integer expected: " + value);
    }

    /** The integer an optional entry holds, 0 when the entry is absent. */
    public static int getInt(Object value) throws PDFException {
        return value == null ? 0 : toInt(value);
    }

    public static boolean isHexDigit(int c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    public static int hexValue(int c) {
        if (c >= '0' && c <= '9')
            return c - '0';
        if (c >= 'a' && c <= 'f')
            return c - 'a' + 10;
        if (c >= 'A' && c <= 'F')
            return c - 'A' + 10;
        return -1;
    }

    /** True when a name (with or without its slash) is the given name. */
    public static boolean matches(String name, String expected) {
        if (name == null || expected == null)
            return name == expected;
        if (name.startsWith("/"))
            name = name.substring(1);
        return name.equals(expected);
    }

    /** True when a parser token is the given word or delimiter. */
    public static boolean tokenEquals(Object token, String expected) {
        if (token instanceof PdfName)
            return ((PdfName) token).getName().equals(expected);
        return token instanceof String && token.equals(expected);
    }

    /** True for null and for an empty string. */
    public static boolean isEmpty(Object value) {
        return value == null || (value instanceof String && ((String) value).length() == 0);
    }

    /** True when both strings are null or equal. */
    public static boolean stringsEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True when two field values are the same, an empty value counting as none. */
    public static boolean valuesEqual(String a, String b) {
        return stringsEqual(isEmpty(a) ? null : a, isEmpty(b) ? null : b);
    }

    /** A value as field text: null stays null, anything else its string form. */
    public static String toText(Object value) {
        return value == null ? null : value.toString();
    }

    /** True when two texts are the same once surrounding white-space is ignored. */
    public static boolean sameText(String a, String b) {
        if (a == null || b == null)
            return a == b;
        return a.trim().equals(b.trim());
    }
}
