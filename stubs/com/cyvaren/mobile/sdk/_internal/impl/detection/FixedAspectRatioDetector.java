package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.FixedAspectRatioDetectionSettings;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk._internal.impl.detection.data.EdgeGuidance;
import com.cyvaren.mobile.sdk._internal.impl.detection.data.FixedAspectRatioDetectionResult;

import java.util.Arrays;

/**
 * Stand-in for the native fixed-aspect-ratio detection engine, which can't be had here. It reads
 * the Y plane of an NV21 frame, takes the card to be the box around the pixels clearly brighter
 * than the frame's top and bottom rows, and reports which of the target rectangle's edges the
 * card reaches (within the settings' tolerance).
 */
public class FixedAspectRatioDetector {

    private static final int CONTRAST = 40;

    public FixedAspectRatioDetectionResult detect(FixedAspectRatioDetectionSettings settings, byte[] data, final int width, final int height) {
        if (data == null || data.length < width * height) {
            throw new IllegalArgumentException("frame data is smaller than " + width + " x " + height);
        }
        long border = 0;
        for (int x = 0; x < width; x++) {
            border += (data[x] & 0xff) + (data[(height - 1) * width + x] & 0xff);
        }
        int background = (int) (border / (2L * width));
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((data[y * width + x] & 0xff) - background > CONTRAST) {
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
        Rect target = RectUtil.createTargetRect(settings.getTargetFramePaddingPercent(),
                settings.getTargetFrameAspectRatio(), settings.getCenterPoint(), width, height);
        double tx = settings.getToleranceFraction() * target.width();
        double ty = settings.getToleranceFraction() * target.height();
        final boolean[] edges = {
                Math.abs(left - target.left) <= tx,
                Math.abs(top - target.top) <= ty,
                Math.abs(right + 1 - target.right) <= tx,
                Math.abs(bottom + 1 - target.bottom) <= ty};
        final byte[] frameData = data;
        Frame frame = new Frame() {
            @Override
            public Bitmap toBitmap() {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int l = frameData[y * width + x] & 0xff;
                        bitmap.setPixel(x, y, Color.rgb(l, l, l));
                    }
                }
                return bitmap;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }
        };
        return new FixedAspectRatioDetectionResult(target,
                Arrays.asList(new Point(left, top), new Point(right + 1, top), new Point(right + 1, bottom + 1), new Point(left, bottom + 1)),
                frame) {
            @Override
            public EdgeGuidance getEdgesGuidance() {
                return new EdgeGuidance(edges);
            }
        };
    }

    public void doCleanUp() {
    }
}
