package com.solvalio.android.pdfViewer.function;

public abstract class SampledFunctionBase implements FunctionEvaluator {
    public SampledFunction spec;
    public float[] clippedInput;
    public float[] output;

    abstract public float[] interpolate(float[] input);


    public SampledFunctionBase(SampledFunction functionSpecs) {
        this.spec = functionSpecs;
        this.clippedInput = new float[spec.domain.length];
        this.output = new float[spec.range.length];
    }

    public float lerp(float value, float input1, float input2, float output1, float output2) {
        return output1 + (value - input1) * (output2 - output1) / (input2 - input1);
    }

    /**
     * Read a single sample value from the data. For bitsPerSample of 8, the sample size is a whole byte starting at
     * index. For bitsPerSample other than 8, bitsPerSample bits are read, starting offset bits into the byte at
     * index and continuing into the following bytes as needed.
     */
    public long readSample(int index, int offset) {
        if (spec.bitsPerSample == 8) {
            return sampleByte(index);
        } else {
            int mask = 0x80 >> offset;
            long result = 0;
            for (int i = 0; i < spec.bitsPerSample; i++) {
                result <<= 1;
                if ((sampleByte(index) & mask) > 0) {
                    result += 1;
                }
                mask >>= 1;
                if (mask == 0) {
                    index++;
                    mask = 0x80;
                }
            }
            return result;
        }
    }

    /**
     * Returns the unsigned byte at index in the sample data, or 0 when index lies outside the data.
     */
    private int sampleByte(int index) {
        if (index < 0 || index >= spec.data.length) {
            return 0;
        }
        return spec.data[index] & 0xff;
    }

    /**
     * Reads a n-tuple of sample values out of the sample data. n is equal to the cardinality of the range for this
     * function.
     *
     * Bytes are always aligned with the high order bit.
     */
    public void readSampleBlock(int sampleIndex, long[] samples) {
        int bitsPerBlock = spec.bitsPerSample * spec.range.length;
        int byteStart = sampleIndex * bitsPerBlock / 8;
        int bitOffset = (sampleIndex * bitsPerBlock) % 8;

        for (int i = 0; i < spec.range.length; i++) {
            samples[i] = readSample(byteStart, bitOffset);
            bitOffset += spec.bitsPerSample;
            byteStart += bitOffset / 8;
            bitOffset = bitOffset % 8;
        }
    }

    public void readSampleAt(int[] index, long[] samples) {
        int sampleIndex = index[0];
        int multiplier = 1;
        for (int i = 1; i < spec.domain.length; i++) {
            multiplier *= spec.size[i - 1];
            sampleIndex += index[i] * multiplier;
        }
        readSampleBlock(sampleIndex, samples);
    }

    @Override
    public float[] evaluate(float[] input, float[] output) {
        // The number of samples for the upper and lower index for each pixel will vary depending on how many
        // dimensions the function is defined in.

        for (int i = 0; i < this.output.length; i++) {
            this.output[i] = 0;
        }

        // Clamp inputs to the domain range and apply the encode settings
        // cx_i = lerp(input, t-Min, t-Max, x_i-Min, x_i-Max)
        for (int i = 0; i < spec.domain.length; i++) {
            clippedInput[i] = Math.max(input[i], spec.domain[i][0]);
            clippedInput[i] = Math.min(clippedInput[i], spec.domain[i][1]);

            clippedInput[i] = lerp(clippedInput[i], spec.domain[i][0], spec.domain[i][1], spec.encode[i][0],
                                   spec.encode[i][1]);
            // clip to the valid range for this dimension
            clippedInput[i] = Math.max(clippedInput[i], 0);
            clippedInput[i] = Math.min(clippedInput[i], spec.size[i] - 1);
        }

        interpolate(clippedInput);

        // Map interpolated outputs through the Decode array
        if (output == null || output.length != spec.range.length) {
            output = new float[spec.range.length];
        }
        for (int i = 0; i < spec.range.length; i++) {
            // Linear mapping from [0, maxSample] to the decode values for the dimension, then clipped to the range.
            output[i] = lerp(this.output[i], 0, spec.maxSample, spec.decode[i][0], spec.decode[i][1]);

            output[i] = Math.max(output[i], spec.range[i][0]);
            output[i] = Math.min(output[i], spec.range[i][1]);

        }

        return output;
    }
}
