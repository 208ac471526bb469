package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.Rect;

/**
 * The capture view that hosts the overlay frame: it is told where the frame lies and tells the
 * message views where that is.
 */
public interface OverlayFrameHost {

    void setOverlayRect(Rect overlayRect);

    Rect getOverlayBounds();

    /** The whole area the host's messages are placed in. */
    Rect getFrame();
}
