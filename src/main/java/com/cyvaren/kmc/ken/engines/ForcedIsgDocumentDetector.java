/*
 * Delegates each detect call and destroy to the injected tracker and keeps no state of its own.
 * The byte-array path converts each frame to a bitmap first and then tracks it as the bitmap path
 * does.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.DataGPUFrame;
import com.cyvaren.mobile.sdk.tracking.DocumentTracker;

import javax.inject.Inject;

/**
 * The ISG document detector on a tracker that forces its edge detection: each frame goes to the
 * tracker (NV21 frames as bitmaps).
 */
public class ForcedIsgDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {

    private final DocumentTracker tracker;

    @Inject
    public ForcedIsgDocumentDetector(DocumentTracker edgeDetector) {
        this.tracker = edgeDetector;
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap target) {
        return tracker.track(settings, target);
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] target, int width, int height) {
        // The conversion runs on every call; this class caches nothing between frames.
        return tracker.track(settings, DataGPUFrame.nv21ToBitmap(target, width, height));
    }

    @Override
    public void destroy() {
        // Destroying this detector destroys the injected tracker too, so a tracker shared with
        // other code is destroyed for that code as well.
        tracker.destroy();
    }
}
