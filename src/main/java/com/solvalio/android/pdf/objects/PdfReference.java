/*
 * An indirect reference identified by object and generation number; resolve asks the document
 * context for the object, and a reference without a context resolves to null.
 */
package com.solvalio.android.pdf.objects;

import com.solvalio.android.pdf.content.DocumentContext;

/**
 * An indirect reference "n g R" to an object of a document.
 */
public class PdfReference extends PdfObject implements PdfResolvable {
    private final DocumentContext context;
    private final int objectNumber;
    private final int generation;
    /**
     * Set through setOwner and returned by getOwner; neither resolve nor equality uses it.
     */
    private PdfDictionary owner;

    public PdfReference(DocumentContext context, int objectNumber, int generation) {
        this.context = context;
        this.objectNumber = objectNumber;
        this.generation = generation;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public int getGeneration() {
        return generation;
    }

    public PdfDictionary getOwner() {
        return owner;
    }

    @Override
    public void setOwner(PdfDictionary owner) {
        this.owner = owner;
    }

    @Override
    public PdfObject resolve() {
        return context == null ? null : context.resolve(this);
    }

    @Override
    public boolean equals(Object o) {
        // Only the two numbers are compared, so references with the same numbers are equal
        // whatever their context.
        return o instanceof PdfReference && ((PdfReference) o).objectNumber == objectNumber
                && ((PdfReference) o).generation == generation;
    }

    @Override
    public int hashCode() {
        // Example: 12 0 R hashes to 12 × 31 + 0 = 372.
        return objectNumber * 31 + generation;
    }

    @Override
    public String toString() {
        return objectNumber + " " + generation + " R";
    }
}
