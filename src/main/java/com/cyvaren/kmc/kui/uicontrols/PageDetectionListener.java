package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the PageDetectionEvent of a capture view.
 */
public interface PageDetectionListener extends EventListener {

    void pageDetected(PageDetectionEvent event);
}
