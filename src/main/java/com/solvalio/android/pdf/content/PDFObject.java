package com.solvalio.android.pdf.content;

/**
 * An object held by a document's object store under its reference.
 */
public interface PDFObject {
}
