package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.impl.DetectionState;

/**
 * A preview frame ready for analysis: NV21 data of width x height.
 */
public final class PreviewImageReadyBusEvent {

    public final byte[] imageData;
    public final int width;
    public final int height;
    public DetectionState state;

    public PreviewImageReadyBusEvent(byte[] imageData, int width, int height) {
        this.imageData = imageData;
        this.width = width;
        this.height = height;
    }
}
