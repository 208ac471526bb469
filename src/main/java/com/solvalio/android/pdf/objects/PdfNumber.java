/*
 * Stores every number as a double, with a flag for whether it was made from an int; the flag
 * decides how it is written.
 */
package com.solvalio.android.pdf.objects;

/**
 * A PDF number, integer or real.
 */
public class PdfNumber extends PdfObject {
    private final double value;
    private final boolean integer;

    public PdfNumber(int value) {
        this.value = value;
        this.integer = true;
    }

    public PdfNumber(double value) {
        this.value = value;
        this.integer = false;
    }

    public boolean isInteger() {
        return integer;
    }

    public int intValue() {
        return (int) value;
    }

    public double doubleValue() {
        return value;
    }

    public float floatValue() {
        return (float) value;
    }

    @Override
    public String toString() {
        // Example: 2.50 as a real writes "2.5" and 1000.0 writes "1000", never in exponent form.
        return integer ? Integer.toString((int) value) : java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
