package com.solvalio.android.pdfViewer.function;

public class SampledFunctionND extends SampledFunctionBase {
    private int cornerCount;
    private long[][] cornerSamples;

    public float[] fractions;
    public int[][] cornerIndices;
    public float[] weights;

    public SampledFunctionND(SampledFunction functionSpecs) {
        super(functionSpecs);

        cornerCount = (int) Math.pow(2, spec.domain.length);
        cornerSamples = new long[cornerCount][];
        for (int i = 0; i < cornerCount; i++) {
            cornerSamples[i] = new long[spec.range.length];
        }
    }

    @Override
    public float[] interpolate(float[] normalizedCoordinates) {
        computeCornerIndices(normalizedCoordinates);

        for (int i = 0; i < cornerCount; i++) {
            readSampleAt(cornerIndices[i], cornerSamples[i]);
        }

        computeFractions(normalizedCoordinates);
        /**
         * We compute the interpolaton value for each output cardinality of this function. We use the weight values and
         * the set of corner sample values to produce this.
         */
        for (int i = 0; i < spec.range.length; i++) {
            for (int j = 0; j < cornerCount; j++) {
                output[i] += cornerSamples[j][i] * weights[j];
            }
        }

        return this.output;
    }

    /**
     * Compute the interpolation weights for each corner.
     */
    public void computeFractions(float[] normalizedCoordinates) {
        if (fractions == null || fractions.length != normalizedCoordinates.length) {
            fractions = new float[normalizedCoordinates.length];
        }
        for (int i = 0; i < normalizedCoordinates.length; i++) {
            fractions[i] = (float) (normalizedCoordinates[i] - Math.floor(normalizedCoordinates[i]));
        }

        int weightCount = (int) Math.pow(2, normalizedCoordinates.length);
        if (weights == null || weights.length != weightCount) {
            weights = new float[weightCount];
        }

        @SuppressWarnings("UnnecessaryLocalVariable") int cornerCode = weightCount;
        while (cornerCode-- > 0) {
            weights[cornerCode] = 1;
            for (int j = 0; j < normalizedCoordinates.length; j++) {
                if (((0x01 << j) & cornerCode) != 0) {
                    weights[cornerCode] *= fractions[j];
                } else {
                    weights[cornerCode] *= (1 - fractions[j]);
                }
            }
        }
    }

    /**
     * Given a normalized input coordinate, we compute the corner for it. There are 2^Dimension unique points that we
     * can read from. When evaluating this function, we interpolate against the values at these positions.
     */
    public void computeCornerIndices(float[] normalizedCoordinates) {
        int cornerCount = (int) Math.pow(2, normalizedCoordinates.length);
        if (cornerIndices == null || cornerIndices.length != cornerCount) {
            cornerIndices = new int[cornerCount][];
        }

        // Example for 3D: 000, 001, 010. 011. 100, 101, 110. 111
        while (cornerCount-- > 0) {
            if (cornerIndices[cornerCount] == null ||
                    cornerIndices[cornerCount].length != normalizedCoordinates.length) {
                cornerIndices[cornerCount] = new int[normalizedCoordinates.length];
            }

            for (int j = 0; j < normalizedCoordinates.length; j++) {
                if (((0x01 << j) & cornerCount) != 0) {
                    cornerIndices[cornerCount][j] = (int) Math.ceil(normalizedCoordinates[j]);
                } else {
                    cornerIndices[cornerCount][j] = (int) Math.floor(normalizedCoordinates[j]);
                }
            }
        }
    }

}
