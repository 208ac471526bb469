package com.solvalio.android.pdf.source;

import java.io.IOException;

/**
 * Where a document's bytes come from.
 */
public interface PDFSource {
    PDFContent getContent() throws IOException;

    /** A name to show for the document. */
    String getName();
}
