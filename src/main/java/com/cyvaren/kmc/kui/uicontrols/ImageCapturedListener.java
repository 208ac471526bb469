package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the ImageCapturedEvent of a capture view.
 */
public interface ImageCapturedListener extends EventListener {

    void onImageCaptured(ImageCapturedEvent event);
}
