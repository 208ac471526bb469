package com.solvalio.android.pdf.objects;

/**
 * Returned by the content parser at the end of a content stream.
 */
public class PdfEndMarker extends PdfObject {
    public static final PdfEndMarker END = new PdfEndMarker();
}
