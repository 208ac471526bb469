package com.cyvaren.mobile.sdk._internal.view;

/**
 * The frame drawn over the preview around the area a document should fill.
 */
public interface FrameOverlay {
}
