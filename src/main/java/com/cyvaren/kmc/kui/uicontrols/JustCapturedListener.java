package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.EventListener;

/**
 * Given the image a capture experience has just taken, before its image-captured listeners.
 */
public interface JustCapturedListener extends EventListener {
    void imageJustCaptured(Image image);
}
