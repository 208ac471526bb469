package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.HorizontalGuidance;
import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;
import com.cyvaren.kmc.ken.engines.data.TurnGuidance;
import com.cyvaren.kmc.ken.engines.data.VerticalGuidance;
import com.cyvaren.kmc.ken.engines.data.ZoomGuidance;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk.tracking.DocumentTracker;

/**
 * Stand-in for the GPU (GLES) and native ISG document detection (and tracking) engines, which
 * can't be had here.
 * It takes the document to be the box around the pixels clearly brighter than the frame's border,
 * and guides towards the settings' target rectangle. NV21 data is read from its luma plane.
 */
public class StandInDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>, DocumentTracker {

    private static final int CONTRAST = 40;

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap target) {
        int w = target.getWidth();
        int h = target.getHeight();
        int[] luma = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = target.getPixel(x, y);
                luma[y * w + x] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            }
        }
        return detectLuma(settings, luma, w, h);
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] target, int width, int height) {
        int[] luma = new int[width * height];
        for (int i = 0; i < luma.length; i++) {
            luma[i] = target[i] & 0xff;
        }
        return detectLuma(settings, luma, width, height);
    }

    @Override
    public DocumentDetectionResult track(DocumentDetectionSettings settings, Bitmap frame) {
        return detect(settings, frame);
    }

    @Override
    public void destroy() {
    }

    private DocumentDetectionResult detectLuma(DocumentDetectionSettings settings, int[] luma, int w, int h) {
        long border = 0;
        for (int x = 0; x < w; x++) {
            border += luma[x] + luma[(h - 1) * w + x];
        }
        int background = (int) (border / (2L * w));
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (luma[y * w + x] - background > CONTRAST) {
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
        Rect found = new Rect(left, top, right + 1, bottom + 1);
        Rect targetRect = RectUtil.createTargetRect(settings.getTargetFramePaddingPercent(),
                settings.getTargetFrameAspectRatio(), settings.getCenterPoint(), w, h);
        return new Result(found, targetRect, settings.getToleranceFraction(), settings.getMinFillFraction(), settings.getMaxFillFraction());
    }

    private static final class Result implements DocumentDetectionResult {
        private final BoundingTetragon bounds;
        private final HorizontalGuidance horizontal;
        private final VerticalGuidance vertical;
        private final ZoomGuidance zoom;

        Result(Rect found, Rect target, double tolerance, double minFill, double maxFill) {
            bounds = new BoundingTetragon(new Point(found.left, found.top), new Point(found.right, found.top),
                    new Point(found.right, found.bottom), new Point(found.left, found.bottom));
            double dx = found.exactCenterX() - target.exactCenterX();
            double dy = found.exactCenterY() - target.exactCenterY();
            horizontal = Math.abs(dx) <= tolerance * target.width() ? HorizontalGuidance.HORIZONTAL_MOVE_OK
                    : dx > 0 ? HorizontalGuidance.HORIZONTAL_MOVE_LEFT : HorizontalGuidance.HORIZONTAL_MOVE_RIGHT;
            vertical = Math.abs(dy) <= tolerance * target.height() ? VerticalGuidance.VERTICAL_MOVE_OK
                    : dy > 0 ? VerticalGuidance.VERTICAL_MOVE_UP : VerticalGuidance.VERTICAL_MOVE_DOWN;
            double fill = (double) found.width() * found.height() / ((double) target.width() * target.height());
            zoom = fill < minFill ? ZoomGuidance.ZOOM_IN : fill > maxFill ? ZoomGuidance.ZOOM_OUT : ZoomGuidance.ZOOM_OK;
        }

        @Override
        public BoundingTetragon getBounds() {
            return bounds;
        }

        @Override
        public HorizontalGuidance getHorizontalMovementGuidance() {
            return horizontal;
        }

        @Override
        public VerticalGuidance getVerticalMovementGuidance() {
            return vertical;
        }

        @Override
        public ZoomGuidance getZoomGuidance() {
            return zoom;
        }

        @Override
        public TurnGuidance getTurnGuidance() {
            return TurnGuidance.TURN_OK;
        }

        @Override
        public OrientationGuidance getOrientationGuidance() {
            return OrientationGuidance.ORIENTATION_OK;
        }
    }
}
