/*
 * The private constructor leaves TRUE and FALSE as the only instances, so values can be compared
 * by identity.
 */
package com.solvalio.android.pdf.objects;

/**
 * A PDF boolean.
 */
public class PdfBoolean extends PdfObject {
    public static final PdfBoolean TRUE = new PdfBoolean(true);
    public static final PdfBoolean FALSE = new PdfBoolean(false);

    private final boolean value;

    private PdfBoolean(boolean value) {
        this.value = value;
    }

    public boolean booleanValue() {
        return value;
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
