package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

/**
 * A detector that finds a document in a bitmap or in raw NV21 frame data.
 */
public interface IDocumentDetector<S, R> {

    /**
     * Detects the document in the bitmap; null when none is found.
     */
    R detect(S settings, Bitmap target);

    /**
     * Detects the document in NV21 data of the given size; null when none is found.
     */
    R detect(S settings, byte[] target, int width, int height);

    /**
     * Releases the detector's resources.
     */
    void destroy();
}
