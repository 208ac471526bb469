/*
 * Turns a camera byte buffer into an ARGB bitmap for GPUFrame's edge detection; toBitmap picks the
 * decoder by the format given to the constructor, and the sizes are reported as given rather than
 * read from the data.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

/**
 * Raw camera data of width x height as a GPU frame: NV21 (the preview default) is converted to
 * RGB; any other format is read by its luma plane as gray.
 */
public class DataGPUFrame extends GPUFrame {

    private final byte[] data;
    private final int format;
    private final int width;
    private final int height;

    public DataGPUFrame(byte[] data, int format, int width, int height) {
        this.data = data;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap toBitmap() {
        return format == ImageFormat.NV21 ? nv21ToBitmap(data, width, height) : lumaToBitmap(data, width, height);
    }

    /**
     * An NV21 frame as an ARGB bitmap (BT.601 conversion).
     */
    public static Bitmap nv21ToBitmap(byte[] data, int width, int height) {
        // Each 2 x 2 block of pixels shares one V, U pair: row y reads chroma row y / 2 after the
        // luma plane, and column x reads the pair at x rounded down to even, so x = 2 and x = 3
        // use the same bytes.
        int[] pixels = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                // Luma is offset by 16 and floored at 0; for example Y = 235 with neutral chroma
                // gives 1.164 x 219 = 254.9, which truncates to 254 on each channel.
                int luma = Math.max(0, (data[y * width + x] & 0xff) - 16);
                int uvIndex = uvRow + (x & ~1);
                // A buffer too short for the chroma plane falls back to 128, which centers to 0
                // and leaves the pixel gray.
                int v = (uvIndex < data.length ? data[uvIndex] & 0xff : 128) - 128;
                int u = (uvIndex + 1 < data.length ? data[uvIndex + 1] & 0xff : 128) - 128;
                int r = clamp((int) (1.164f * luma + 1.596f * v));
                int g = clamp((int) (1.164f * luma - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * luma + 2.018f * u));
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap lumaToBitmap(byte[] data, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int l = data[i] & 0xff;
            pixels[i] = 0xff000000 | (l << 16) | (l << 8) | l;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
