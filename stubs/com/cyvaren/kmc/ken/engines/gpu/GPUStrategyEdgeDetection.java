package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

/**
 * Stand-in for the GLES edge-detection engine (no GPU can be had here). On a luma image it takes
 * the document to be the box around the pixels clearly brighter than the top and bottom rows and
 * returns its corners as x,y pairs (top left, top right, bottom right, bottom left), or null when
 * nothing stands out. getBitmap gives the luma image of the last frame at any stage.
 */
public class GPUStrategyEdgeDetection {

    private static final int CONTRAST = 40;

    private Bitmap lastLuma;

    public float[] detect(DocumentDetectionSettings settings, int[] luma, int width, int height) {
        Bitmap stage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        long border = 0;
        for (int x = 0; x < width; x++) {
            border += luma[x] + luma[(height - 1) * width + x];
        }
        int background = (int) (border / (2L * width));
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int l = luma[y * width + x];
                stage.setPixel(x, y, Color.rgb(l, l, l));
                if (l - background > CONTRAST) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        lastLuma = stage;
        if (right < 0) {
            return null;
        }
        return new float[] {left, top, right + 1, top, right + 1, bottom + 1, left, bottom + 1};
    }

    public Bitmap getBitmap(int stage) {
        return lastLuma;
    }

    public void destroy() {
        lastLuma = null;
    }
}
