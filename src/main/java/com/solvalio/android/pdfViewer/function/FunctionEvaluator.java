package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;

/**
 * Evaluates a PDF function: maps the input values to output values. The output array is reused
 * when it has the right length, else a new one is returned.
 */
public interface FunctionEvaluator {
    float[] evaluate(float[] input, float[] output) throws PDFException;
}
