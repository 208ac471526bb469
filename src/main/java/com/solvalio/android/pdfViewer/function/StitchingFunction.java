/*
 * Parses a stitching function. PDFFunction reads the Domain and Range, each Functions entry is
 * resolved through sharedFunctions.getFunction, and the Bounds and Encode arrays are read as
 * doubles. StitchingEvaluator indexes functions with values up to bounds.length, so it needs one
 * function per interval, one more than the bounds. It also reads two Encode numbers for each
 * function.
 */
package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.PdfUtils;

import java.util.Vector;

public class StitchingFunction extends PDFFunction {
    private static final String functionsKey = "Functions";
    private static final String boundsKey = "Bounds";
    private static final String encodeKey = "Encode";

    public Vector functions;
    public double[] bounds;
    public double[] encode;

    public StitchingFunction(PdfDictionary functionDict, IdScoreSource sharedFunctions) throws PDFException {
        super(functionDict);
        this.functions = new Vector();

        PdfArray functionsArray = (PdfArray) functionDict.get(functionsKey);
        for (int i = 0; i < functionsArray.size(); i++) {
            // Each entry is passed to sharedFunctions as read, and the resolved functions keep the
            // array order that the Bounds intervals index into.
            PDFFunction function = sharedFunctions.getFunction(functionsArray.get(i));
            functions.add(function);
        }

        // Bounds and Encode are required here: a missing key makes the array null, and the size
        // call then throws.
        PdfArray boundsArray = (PdfArray) functionDict.get(boundsKey);
        bounds = new double[boundsArray.size()];
        for (int i = 0; i < boundsArray.size(); i++) {
            bounds[i] = PdfUtils.toDouble(boundsArray.get(i));
        }

        PdfArray encodeArray = (PdfArray) functionDict.get(encodeKey);
        encode = new double[encodeArray.size()];
        for (int i = 0; i < encodeArray.size(); i++) {
            encode[i] = PdfUtils.toDouble(encodeArray.get(i));
        }
    }

    @Override
    public FunctionEvaluator createEvaluator() {
        // Each call returns a new evaluator with an empty cache of subfunction evaluators.
        return new StitchingEvaluator(this);
    }

}
