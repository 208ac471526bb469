package com.solvalio.android.pdf.objects;

/**
 * Base of the PDF object model: dictionaries, arrays, names, numbers, strings, booleans and streams.
 */
public abstract class PdfObject {
    /** True for the content stream operator of that name. */
    public boolean isOperator(String name) {
        return false;
    }

    /** This object, or for a reference the object it refers to. */
    public PdfObject resolve() {
        return this;
    }
}
