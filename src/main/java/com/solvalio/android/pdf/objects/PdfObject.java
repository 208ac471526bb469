package com.solvalio.android.pdf.objects;

/**
 * Base of the PDF object model: dictionaries, arrays, names, numbers, strings, booleans and streams.
 */
public abstract class PdfObject {
    /** True for the content stream operator of that name. */
    public boolean isOperator(String name) {
        return false;
    }

    /**
     * Writes the object in PDF syntax. The encryption handler is null: output is not encrypted.
     * The object and generation numbers are those of the indirect object being written, -1 for
     * direct objects.
     */
    public void write(com.solvalio.android.pdf.io.PdfOutput out, Object encryption, int objectNumber, int generation)
            throws java.io.IOException {
        out.writeString(toString());
    }

    /** The object as text: a string's text, a name without its slash, a number's digits. */
    public String getStringValue() throws com.solvalio.android.pdf.PDFException {
        return toString();
    }

    /** This object, or for a reference the object it refers to. */
    public PdfObject resolve() {
        return this;
    }
}
