/*
 * Base for the parsed function types. The constructor reads the required Domain array and the
 * optional Range array into [min,max] pairs. Subclasses add their own keys and implement
 * createEvaluator, which turns the parsed data into an evaluator.
 */
package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.PdfUtils;

/**
 * This class represents a basic PDF function.
 */
public abstract class PDFFunction {
    private static final String rangeKey = "Range";
    public static final String domainKey = "Domain";

    public float[][] domain;
    public float[][] range;

    public PDFFunction(PdfDictionary functionSrc) throws PDFException {
        // Domain is required here: a missing entry makes domainArray null, and the size call then
        // throws.
        PdfArray domainArray = (PdfArray) functionSrc.get(domainKey);
        // Entries are taken in pairs, so Domain [0 1 0 2] gives two input dimensions,
        // domain[0]={0,1} and domain[1]={0,2}.
        domain = new float[domainArray.size() / 2][2];
        for (int i = 0; i < domainArray.size(); i += 2) {
            domain[i / 2][0] = PdfUtils.toFloat(domainArray.get(i));
            domain[i / 2][1] = PdfUtils.toFloat(domainArray.get(i + 1));
        }

        PdfArray rangeArray = (PdfArray) functionSrc.get(rangeKey);
        // Range stays null when absent; ExponentialEvaluator checks for null before clamping to
        // it.
        range = readRange(rangeArray);
    }

    public abstract FunctionEvaluator createEvaluator();

    /**
     * Clamps each value in place into its bounds pair, so bounds needs at least values.length
     * pairs.
     */
    public void clampToRange(float[] values, float[][] bounds) {
        for (int i = 0; i < values.length; i++) {
            values[i] = Math.max(values[i], bounds[i][0]);
            values[i] = Math.min(values[i], bounds[i][1]);
        }
    }

    /**
     * Also used by subclasses for other pair arrays such as Encode and Decode. It returns null
     * rather than an empty array when the source is absent, so callers can apply their defaults.
     */
    public float[][] readRange(PdfArray rangeArray) throws PDFException {
        float[][] range;
        if (rangeArray != null) {
            range = new float[rangeArray.size() / 2][2];
            for (int i = 0; i < rangeArray.size(); i += 2) {
                range[i / 2][0] = PdfUtils.toFloat(rangeArray.get(i));
                range[i / 2][1] = PdfUtils.toFloat(rangeArray.get(i + 1));
            }
        } else {
            range = null;
        }
        return range;
    }
}
