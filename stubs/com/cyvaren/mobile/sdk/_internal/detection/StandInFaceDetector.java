package com.cyvaren.mobile.sdk._internal.detection;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Stand-in for the face detection engine (Google Play services' vision), which can't be had here:
 * it takes the face to be the box around the pixels clearly brighter than the frame's border, and
 * reports both eyes open.
 */
public class StandInFaceDetector implements IFaceDetector {

    private static final int CONTRAST = 40;

    @Override
    public Face detectFace(Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        long border = 0;
        for (int x = 0; x < w; x++) {
            border += Color.red(pixels[x]) + Color.red(pixels[(h - 1) * w + x]);
        }
        int background = (int) (border / (2L * w));
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.red(pixels[y * w + x]) - background > CONTRAST) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return right < 0 ? null : new Face(new Rect(left, top, right + 1, bottom + 1), 1f, 1f);
    }
}
