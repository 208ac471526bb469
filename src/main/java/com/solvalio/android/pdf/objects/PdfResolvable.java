package com.solvalio.android.pdf.objects;

/**
 * An object that stands for another one until it is resolved (an indirect reference).
 */
public interface PdfResolvable {
    /** The object this one stands for; null when it cannot be found. */
    PdfObject resolve();

    /** The dictionary that now holds this entry. */
    void setOwner(PdfDictionary owner);
}
