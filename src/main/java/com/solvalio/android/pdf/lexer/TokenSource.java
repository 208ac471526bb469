package com.solvalio.android.pdf.lexer;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfObject;

/**
 * A source of content stream objects, operands and operators in order.
 */
public interface TokenSource {
    PdfObject nextObject() throws PDFException;
}
