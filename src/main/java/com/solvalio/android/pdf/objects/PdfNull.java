/*
 * The single PDF null instance, written as "null"; no other can be made.
 */
package com.solvalio.android.pdf.objects;

/**
 * The PDF null object.
 */
public class PdfNull extends PdfObject {
    public static final PdfNull NULL = new PdfNull();

    private PdfNull() {
    }

    @Override
    public String toString() {
        return "null";
    }
}
