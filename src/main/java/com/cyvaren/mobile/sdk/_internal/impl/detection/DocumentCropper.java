/*
 * Finds a document's outline and cuts the source bitmap down to that outline's bounding box plus a
 * margin. cropDocument fetches a detector, runs it with shared default settings, destroys it, then
 * returns either the untouched source or the result of cropToTetragon.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import javax.inject.Inject;
import javax.inject.Named;

import app.core.Provider2;

/**
 * Utility for cropping detected documents from captured images.
 * Uses Ken engine to detect document boundaries, then crops the original image.
 */
public class DocumentCropper {

    /**
     * The margin is 3% of the shorter image side, but never less than 50 pixels.
     */
    private static final double MARGIN_RATIO = 0.03;

    /**
     * One settings object with default values is reused for every detection call.
     */
    private final DocumentDetectionSettings settings = new DocumentDetectionSettings();
    private final Provider2<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider;

    @Inject
    public DocumentCropper(
            @Named("FORCED_DOCUMENT") Provider2<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detector) {
        this.detectorProvider = detector;
    }

    /**
     * Detect document boundaries in the bitmap and return a cropped version.
     * If no document is detected, returns the original bitmap unchanged.
     */
    public CropResult cropDocument(Bitmap source) {
        IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> detector = detectorProvider.get();
        DocumentDetectionResult result = detector.detect(settings, source);
        // The detector is released right after use, so each cropDocument call obtains a new one
        // from the provider.
        detector.destroy();

        if (result == null) {
            return new CropResult(source, null);
        }

        return cropToTetragon(source, result.getBounds());
    }

    private static CropResult cropToTetragon(Bitmap source, BoundingTetragon tetragon) {
        int imgW = source.getWidth();
        int imgH = source.getHeight();

        // Taking the outermost corner on each side gives an axis-aligned box that contains the
        // whole tetragon even when it is skewed.
        int minX = Math.min(tetragon.getTopLeft().x, tetragon.getBottomLeft().x);
        int maxX = Math.max(tetragon.getTopRight().x, tetragon.getBottomRight().x);
        int minY = Math.min(tetragon.getTopLeft().y, tetragon.getTopRight().y);
        int maxY = Math.max(tetragon.getBottomLeft().y, tetragon.getBottomRight().y);

        // Example: a 3000x4000 image has a shorter side of 3000, and 3000 * 0.03 = 90, so the
        // margin is 90. A 1000x1200 image gives 30, which is raised to 50.
        int margin = Math.max((int) (Math.min(imgW, imgH) * MARGIN_RATIO), 50);
        // Each edge is clamped to the image so the crop rectangle stays inside source.
        int cropLeft = Math.max(0, minX - margin);
        int cropTop = Math.max(0, minY - margin);
        int cropRight = Math.min(imgW, maxX + margin);
        int cropBottom = Math.min(imgH, maxY + margin);

        int cropW = cropRight - cropLeft;
        int cropH = cropBottom - cropTop;

        // cropLeft + cropW equals cropRight, so the Rect below matches the region passed to
        // createBitmap exactly.
        Bitmap cropped = Bitmap.createBitmap(source, cropLeft, cropTop, cropW, cropH);
        Rect cropRect = new Rect(cropLeft, cropTop, cropLeft + cropW, cropTop + cropH);
        return new CropResult(cropped, cropRect);
    }

    public static class CropResult {
        public final Bitmap bitmap;
        public final Rect cropRect; // null if no crop was applied

        public CropResult(Bitmap bitmap, Rect cropRect) {
            this.bitmap = bitmap;
            this.cropRect = cropRect;
        }
    }
}
