/*
 * Parses a sampled function stream into the raw sample bytes, the Size grid for each input
 * dimension, BitsPerSample, the optional Order, and the Encode and Decode pair arrays with their
 * defaults. createEvaluator picks an interpolator by the number of input dimensions:
 * SampledFunction1D for one, SampledFunction2D for two and SampledFunctionND for any other count.
 * All three read this object's public fields through SampledFunctionBase.
 */
package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;

public class SampledFunction extends PDFFunction {
    private static final String sizeKey = "Size";
    private static final String bitsPerSampleKey = "BitsPerSample";
    public int[] size;
    public int bitsPerSample;
    public int maxSample;
    private int order;
    private static final String orderKey = "Order";
    public byte[] data;

    private static final String encodeKey = "Encode";
    public float[][] encode;
    private static final String decodeKey = "Decode";
    public float[][] decode;

    public SampledFunction(PdfStream functionSrc) throws PDFException {
        super(functionSrc);

        data = functionSrc.getData();

        PdfArray sizeArray = (PdfArray) functionSrc.get(sizeKey);
        size = new int[sizeArray.size()];
        for (int i = 0; i < sizeArray.size(); i++) {
            size[i] = PdfUtils.toInt(sizeArray.get(i));
        }

        bitsPerSample = PdfUtils.toInt(functionSrc.get(bitsPerSampleKey));
        // maxSample is the largest raw value a sample can hold, so 8 bits give 255; evaluators map
        // [0, maxSample] onto each Decode pair.
        maxSample = (int) Math.pow(2, bitsPerSample) - 1;
        // Order defaults to 1 when the key is absent.
        if (functionSrc.get(orderKey) != null) {
            order = PdfUtils.toInt(functionSrc.get(orderKey));
        } else {
            order = 1;
        }

        PdfArray encodeArray = (PdfArray) functionSrc.get(encodeKey);
        encode = readRange(encodeArray);
        // The default Encode maps the domain onto sample indices 0 to Size-1 in each dimension;
        // for example Size [5] gives encode {0, 4}.
        if (encode == null) {
            // If the Encode array is not present, the following default values are used: [0 (Size0 - 1) 0
            // (Size1 - 1) . . .]
            encode = new float[size.length][2];
            for (int i = 0; i < size.length; i++) {
                encode[i][0] = 0;
                encode[i][1] = size[i] - 1;
            }
        }

        PdfArray decodeArray = (PdfArray) functionSrc.get(decodeKey);
        decode = readRange(decodeArray);
        // If the Decode array is not present, the default is [Range_0_min Range_0_max Range_1_min . . .]
        if (decode == null) {
            // Decode then refers to the same array as range, so a change to one is seen through
            // the other; if Range is also missing, decode stays null.
            decode = this.range;
        }
    }

    @Override
    public FunctionEvaluator createEvaluator() {
        FunctionEvaluator evaluator = null;
        // The dimension count comes from the Domain pairs, not from Size.
        if (domain.length == 1) {
            evaluator = new SampledFunction1D(this);
        } else if (domain.length == 2) {
            evaluator = new SampledFunction2D(this);
        } else {
            evaluator = new SampledFunctionND(this);
        }

        return evaluator;
    }

    public int getOrder() {
        return order;
    }

}
