package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Told by a capture experience that its criteria are met and a picture is about to be taken.
 */
public interface AboutToCaptureListener extends EventListener {
    void imageIsAboutToCapture();
}
