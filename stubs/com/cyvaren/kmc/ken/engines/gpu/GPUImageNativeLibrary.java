package com.cyvaren.kmc.ken.engines.gpu;

/**
 * Stand-in for the native image library of the GPU pipeline, which can't be had here; plain Java
 * on one-byte-per-pixel gray images:
 * ContrastFactor gives the box of the strong pixels in a region, DetectBounds the box of the set
 * pixels as the document's corners, and OtsyThreshold binarizes at the Otsu threshold.
 */
public final class GPUImageNativeLibrary {

    private GPUImageNativeLibrary() {
    }

    /**
     * The box (left, top, right, bottom) of the pixels in roi at or above the region's maximum
     * divided by divider (at or below, inverted); all zero when there are none.
     */
    public static void ContrastFactor(byte[] gray, int width, int height, int[] roi, boolean invert, int divider, int[] ret) {
        int left = Math.max(0, roi[0]), top = Math.max(0, roi[1]);
        int right = Math.min(width, roi[2]), bottom = Math.min(height, roi[3]);
        int max = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                max = Math.max(max, value(gray[y * width + x], invert));
            }
        }
        int limit = max / Math.max(1, divider);
        int l = right, t = bottom, r = -1, b = -1;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (max > 0 && value(gray[y * width + x], invert) >= limit) {
                    l = Math.min(l, x);
                    t = Math.min(t, y);
                    r = Math.max(r, x + 1);
                    b = Math.max(b, y + 1);
                }
            }
        }
        boolean found = r >= 0;
        ret[0] = found ? l : 0;
        ret[1] = found ? t : 0;
        ret[2] = found ? r : 0;
        ret[3] = found ? b : 0;
    }

    private static int value(byte pixel, boolean invert) {
        int v = pixel & 0xff;
        return invert ? 255 - v : v;
    }

    /**
     * The box of the non-zero pixels, as corners top left, top right, bottom right, bottom left
     * (x, y pairs); false when it covers less than relativeAreaRatio of the image or is longer
     * than maxAspectRatio times its width.
     */
    public static boolean DetectBounds(byte[] gray, int width, int height, float relativeAreaRatio, float maxAspectRatio,
                                       float targetAspectRatio, boolean outerLineCheck, float[] bounds) {
        int l = width, t = height, r = -1, b = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (gray[y * width + x] != 0) {
                    l = Math.min(l, x);
                    t = Math.min(t, y);
                    r = Math.max(r, x + 1);
                    b = Math.max(b, y + 1);
                }
            }
        }
        if (r < 0) {
            return false;
        }
        float w = r - l, h = b - t;
        if (w * h < relativeAreaRatio * width * height || Math.max(w, h) > maxAspectRatio * Math.min(w, h)) {
            return false;
        }
        float[] corners = {l, t, r, t, r, b, l, b};
        System.arraycopy(corners, 0, bounds, 0, corners.length);
        return true;
    }

    /** Sets the pixels above the Otsu threshold (at least minThreshold) to maxValue, the rest to 0. */
    public static void OtsyThreshold(byte[] gray, int width, int height, float minThreshold, float maxValue) {
        int size = width * height;
        int[] histogram = new int[256];
        long total = 0;
        for (int i = 0; i < size; i++) {
            int v = gray[i] & 0xff;
            histogram[v]++;
            total += v;
        }
        long backgroundSum = 0;
        int backgroundCount = 0;
        double best = -1;
        int threshold = 0;
        for (int t = 0; t < 256; t++) {
            backgroundCount += histogram[t];
            backgroundSum += (long) t * histogram[t];
            int foregroundCount = size - backgroundCount;
            if (backgroundCount == 0 || foregroundCount == 0) {
                continue;
            }
            double backgroundMean = (double) backgroundSum / backgroundCount;
            double foregroundMean = (double) (total - backgroundSum) / foregroundCount;
            double between = (double) backgroundCount * foregroundCount * (backgroundMean - foregroundMean) * (backgroundMean - foregroundMean);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        threshold = Math.max(threshold, (int) minThreshold);
        for (int i = 0; i < size; i++) {
            gray[i] = (gray[i] & 0xff) > threshold ? (byte) (int) maxValue : 0;
        }
    }
}
