package com.cyvaren.mobile.sdk.luminance;

import javax.inject.Inject;

/**
 * Measures the brightness of preview frames.
 */
public class ImageAnalyzer {

    @Inject
    public ImageAnalyzer() {
    }

    /**
     * The mean luma (0 to 255) of an NV21 frame of the given size, read from its Y plane.
     */
    public int computeLuminance(byte[] imageData, int width, int height) {
        int count = Math.min(width * height, imageData.length);
        if (count <= 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += imageData[i] & 0xff;
        }
        return (int) (sum / count);
    }
}
