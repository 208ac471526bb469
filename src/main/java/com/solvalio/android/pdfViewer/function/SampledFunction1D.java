/*
 * Linearly interpolates a one-input sampled function between the two sample tuples on either side
 * of the encoded input, reusing preallocated buffers for both tuples.
 */
package com.solvalio.android.pdfViewer.function;

public class SampledFunction1D extends SampledFunctionBase {
    public long[] lowerSamples;
    public long[] upperSamples;

    public SampledFunction1D(SampledFunction functionSpecs) {
        super(functionSpecs);
        lowerSamples = new long[spec.range.length];
        upperSamples = new long[spec.range.length];
    }

    @Override
    public float[] interpolate(float[] input) {
        int lowerIndex = (int) Math.floor(input[0]);
        // For a whole-number input, floor and ceil coincide and the result is exactly that sample.
        int upperIndex = (int) Math.ceil(input[0]);
        readSampleBlock(lowerIndex, lowerSamples);
        readSampleBlock(upperIndex, upperSamples);
        // Example: input 2.25 reads samples 2 and 3 and gives the upper sample a weight of 0.25.
        float tcoef = (float) (input[0] - Math.floor(input[0]));

        for (int i = 0; i < spec.range.length; i++) {
            output[i] = lowerSamples[i] + (upperSamples[i] - lowerSamples[i]) * tcoef;
        }

        return output;
    }
}
