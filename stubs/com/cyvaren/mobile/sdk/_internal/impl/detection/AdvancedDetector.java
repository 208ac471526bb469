package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.Arrays;

/**
 * Stand-in for the native advanced document detector, which can't be had here. It takes the
 * document to be the box around the pixels brighter than the image's top and bottom rows by more
 * than the configuration's edge threshold (40 when unset), and gives its corners.
 */
public class AdvancedDetector {

    private static final int DEFAULT_THRESHOLD = 40;

    /** The document found in the image; null when nothing stands out. */
    public DetectionSnapshot detect(AdvancedDetectionConfig config, Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int threshold = config.edgeThreshold != null ? config.edgeThreshold : DEFAULT_THRESHOLD;
        long border = 0;
        for (int x = 0; x < width; x++) {
            border += luminance(image.getPixel(x, 0)) + luminance(image.getPixel(x, height - 1));
        }
        int background = (int) (border / (2L * width));
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (luminance(image.getPixel(x, y)) - background > threshold) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return new DetectionSnapshot(image, Arrays.asList(new Point(left, top), new Point(right, top),
                new Point(right, bottom), new Point(left, bottom)), false);
    }

    private static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
