package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * A camera preview frame posted on the bus: NV21 data of width x height, and the clockwise degrees
 * it must turn to stand as the display shows it.
 */
public class RealtimeVideoEvent {

    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;

    public RealtimeVideoEvent(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
