package com.solvalio.android.pdfViewer.function;

public class SampledFunction2D extends SampledFunctionBase {
    public long[] corner00Samples;
    public long[] corner01Samples;
    public long[] corner10Samples;
    public long[] corner11Samples;
    public int[] corner00Index;
    public int[] corner01Index;
    public int[] corner10Index;
    public int[] corner11Index;

    public SampledFunction2D(SampledFunction functionSpecs) {
        super(functionSpecs);

        corner00Samples = new long[spec.range.length];
        corner01Samples = new long[spec.range.length];
        corner10Samples = new long[spec.range.length];
        corner11Samples = new long[spec.range.length];
        corner00Index = new int[2];
        corner01Index = new int[2];
        corner10Index = new int[2];
        corner11Index = new int[2];
    }

    @Override
    public float[] interpolate(float[] input) {
        // Get the x and y sample coordinates of each of the four corners closest to the inputs
        corner00Index[0] = (int) Math.floor(input[0]);
        corner00Index[1] = (int) Math.floor(input[1]);

        corner01Index[0] = (int) Math.floor(input[0]);
        corner01Index[1] = (int) Math.ceil(input[1]);

        corner10Index[0] = (int) Math.ceil(input[0]);
        corner10Index[1] = (int) Math.floor(input[1]);

        corner11Index[0] = (int) Math.ceil(input[0]);
        corner11Index[1] = (int) Math.ceil(input[1]);

        // Next we get the the sample value from each of these corners
        readSampleAt(corner00Index, corner00Samples);
        readSampleAt(corner01Index, corner01Samples);
        readSampleAt(corner10Index, corner10Samples);
        readSampleAt(corner11Index, corner11Samples);

        // And finally, we do the weighted interpolation across each of the four corners. Each corner's weight is
        // the area of the rectangle between the input point and the opposite corner.
        float distX = (float) (Math.ceil(input[0]) - input[0]);
        float distY = (float) (Math.ceil(input[1]) - input[1]);

        float areaCorner00 = distX * distY;
        float areaCorner01 = distX * (1 - distY);
        float areaCorner10 = (1 - distX) * distY;
        float areaCorner11 = (1 - distX) * (1 - distY);

        for (int i = 0; i < spec.range.length; i++) {
            output[i] =
                    corner00Samples[i] * areaCorner00 +
                            corner01Samples[i] * areaCorner01 +
                            corner10Samples[i] * areaCorner10 +
                            corner11Samples[i] * areaCorner11;
        }

        return output;
    }
}
