package com.cyvaren.mobile.sdk._internal.capture;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

/**
 * The size of a frame as shown and the document corners found in it (null when none).
 */
public interface CaptureInfo {

    int getWidth();

    int getHeight();

    BoundingTetragon getBoundingTetragon();
}
