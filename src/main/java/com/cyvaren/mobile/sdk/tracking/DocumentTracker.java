package com.cyvaren.mobile.sdk.tracking;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

/**
 * Follows a document from frame to frame: the document in each frame, or null when it is lost.
 */
public interface DocumentTracker {

    DocumentDetectionResult track(DocumentDetectionSettings settings, Bitmap frame);

    void destroy();
}
