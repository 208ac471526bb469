package com.solvalio.android.pdf.objects;

/**
 * A content stream operator (a bare keyword such as BT, Tj, re, f).
 */
public class PdfOperator extends PdfObject {
    private final String name;

    public PdfOperator(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean is(String operator) {
        return name.equals(operator);
    }

    @Override
    public boolean isOperator(String operator) {
        return is(operator);
    }

    @Override
    public String toString() {
        return name;
    }
}
