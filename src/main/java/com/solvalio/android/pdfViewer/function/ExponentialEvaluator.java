/*
 * Evaluates C0 + x^N * (C1 - C0) for the function parsed by ExponentialFunction. Inputs are
 * clamped to the domain, but only the first clamped input drives every output, and each output is
 * clamped to the range when one is given. The output count is fixed at construction from the first
 * non-null of range, C0 and C1, and defaults to one. The clamped-input buffer is a field reused on
 * every call, so concurrent calls on one instance overwrite each other's values.
 */
package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;

public class ExponentialEvaluator implements FunctionEvaluator {
    public float[] clampedInput;
    private ExponentialFunction function;
    private int outputCount = 1;

    public ExponentialEvaluator(ExponentialFunction function) {
        this.function = function;

        // Range holds one [min,max] pair per output, so its length counts the outputs; the C0 or
        // C1 length is used only when no range is present.
        if (this.function.range != null) {
            outputCount = this.function.range.length;
        } else if (this.function.c0Values != null) {
            outputCount = this.function.c0Values.length;
        } else if (this.function.c1Values != null) {
            outputCount = this.function.c1Values.length;
        }

    }

    @Override
    public float[] evaluate(float[] input, float[] output) throws PDFException {
        if (clampedInput == null || clampedInput.length != input.length) {
            clampedInput = new float[input.length];
        }
        for (int i = 0; i < input.length; i++) {
            clampedInput[i] = Math.min(Math.max(input[i], function.domain[i][0]), function.domain[i][1]);
        }
        // A supplied array is reused only when its length matches; otherwise a new one is
        // returned, so callers must use the return value.
        if (output == null || output.length != outputCount) {
            output = new float[outputCount];
        }

        // output_j = c0_j + input^(exponent) * (c1_j - c0_j)
        for (int i = 0; i < outputCount; i++) {
            // A missing or too-short C0 falls back to 0 and C1 to 1, giving x^N itself; for
            // example N=2 and x=0.5 give 0.25.
            double c0Value = 0;
            if (function.c0Values != null && function.c0Values.length > i) {
                c0Value = function.c0Values[i];
            }
            double c1Value = 1;
            if (function.c1Values != null && function.c1Values.length > i) {
                c1Value = function.c1Values[i];
            }

            // Example: C0=0.2, C1=1, N=1 and x=0.5 give 0.2 + 0.5 * 0.8 = 0.6.
            output[i] = (float) (c0Value + Math.pow(clampedInput[0], function.exponent) * (c1Value - c0Value));
        }
        if (function.range != null) {
            for (int i = 0; i < function.range.length; i++) {
                output[i] = Math.min(Math.max(output[i], function.range[i][0]), function.range[i][1]);
            }
        }

        return output;
    }
}
