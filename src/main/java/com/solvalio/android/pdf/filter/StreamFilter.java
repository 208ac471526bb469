package com.solvalio.android.pdf.filter;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;

/**
 * A filter that decodes a whole stream's bytes at once, given its /DecodeParms.
 */
public interface StreamFilter {
    byte[] decode(byte[] input, PdfDictionary params) throws PDFException;
}
