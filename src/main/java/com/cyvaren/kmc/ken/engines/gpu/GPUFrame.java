package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

/**
 * A frame handed to the GPU edge detection, scaled down so neither side passes the largest texture
 * size. The corners found are given in the frame's own coordinates.
 */
public abstract class GPUFrame implements Frame {

    private int maxTextureSize = Integer.MAX_VALUE;

    public void setMaxTextureSize(int maxTextureSize) {
        this.maxTextureSize = maxTextureSize;
    }

    /**
     * Runs the edge detection on this frame; null when nothing is found.
     */
    public float[] passTo(DocumentDetectionSettings settings, GPUStrategyEdgeDetection edgeDetection) {
        Bitmap bitmap = toBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, (float) maxTextureSize / Math.max(w, h));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
        }
        int sw = bitmap.getWidth();
        int sh = bitmap.getHeight();
        int[] pixels = new int[sw * sh];
        bitmap.getPixels(pixels, 0, sw, 0, 0, sw, sh);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
        }
        float[] edges = edgeDetection.detect(settings, pixels, sw, sh);
        if (edges != null && scale < 1f) {
            for (int i = 0; i < edges.length; i++) {
                edges[i] /= scale;
            }
        }
        return edges;
    }
}
