/*
 * Evaluates a one-input function built from subfunctions. It finds the Bounds interval that holds
 * the input and rescales the input from that interval into the matching Encode pair. It then
 * passes the result as the single input to that subfunction's evaluator.
 */
package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;

public class StitchingEvaluator implements FunctionEvaluator {
    private StitchingFunction function;
    private FunctionEvaluator[] evaluators;
    private float[] outputBuffer;

    public StitchingEvaluator(StitchingFunction function) {
        this.function = function;
        this.evaluators = new FunctionEvaluator[function.functions.size()];
    }

    @Override
    public float[] evaluate(float[] input, float[] output) throws PDFException {
        double leftend = function.domain[0][0];
        double rightend = function.domain[0][1];
        int index;

        // Bounds are scanned in order, and the first bound greater than the input closes the
        // interval; an input at or past every bound falls into the last interval, which ends at
        // the domain max. Example: domain [0,1], Bounds [0.5] and input 0.7 give index 1 over
        // [0.5,1].
        for (index = 0; index < function.bounds.length; index++) {
            if (input[0] < function.bounds[index]) {
                rightend = function.bounds[index];
                break;
            }
            leftend = function.bounds[index];
        }

        if (evaluators[index] == null) {
            evaluators[index] = ((PDFFunction) function.functions.get(index)).createEvaluator();
        }

        // With the example above, 0.7 gives adjusted = 0.2 / 0.5 = 0.4, which is then mapped
        // linearly from Encode[2] to Encode[3].
        double adjusted = (input[0] - leftend) / (rightend - leftend);
        double mapped = function.encode[2 * index] +
                (adjusted) * (function.encode[2 * index + 1] - function.encode[2 * index]);

        // The one-element input buffer is allocated once and reused between calls.
        if (outputBuffer == null) {
            outputBuffer = new float[]{(float) mapped};
        } else {
            outputBuffer[0] = (float) mapped;
        }

        return ((PDFFunction) function.functions.get(index)).createEvaluator().evaluate(outputBuffer, output);
    }

}
