/*
 * Parses an exponential function dictionary. PDFFunction reads the shared Domain and Range, and
 * this class then reads N as the exponent and the optional C0 and C1 arrays as doubles. An absent
 * C0 or C1 leaves its field null, which ExponentialEvaluator treats as defaults of 0 and 1.
 */
package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.PdfUtils;

public class ExponentialFunction extends PDFFunction {
    private static final String exponentKey = "N";
    private static final String c0Key = "C0";
    private static final String c1Key = "C1";

    public double exponent;
    public double[] c0Values;
    public double[] c1Values;

    public ExponentialFunction(PdfDictionary functionDict) throws PDFException {
        super(functionDict);
        this.exponent = PdfUtils.toDouble(functionDict.get(exponentKey));
        // The cast throws ClassCastException if C0 is present but is not an array; the same holds
        // for C1 below.
        PdfArray c0ValueArray = (PdfArray) functionDict.get(c0Key);
        if (c0ValueArray != null) {
            c0Values = new double[c0ValueArray.size()];
            for (int i = 0; i < c0ValueArray.size(); i++) {
                c0Values[i] = PdfUtils.toDouble(c0ValueArray.get(i));
            }
        }
        PdfArray c1ValueArray = (PdfArray) functionDict.get(c1Key);
        if (c1ValueArray != null) {
            c1Values = new double[c1ValueArray.size()];
            for (int i = 0; i < c1ValueArray.size(); i++) {
                c1Values[i] = PdfUtils.toDouble(c1ValueArray.get(i));
            }
        }
    }

    @Override
    public FunctionEvaluator createEvaluator() {
        // Each call builds a fresh evaluator with its own scratch buffer.
        return new ExponentialEvaluator(this);
    }

}
