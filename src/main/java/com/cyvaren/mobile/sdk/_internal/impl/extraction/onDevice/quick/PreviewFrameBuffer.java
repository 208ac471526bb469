/*
 * Keeps the latest preview frame from a PreviewImageReadyBusEvent. update copies the event's size,
 * rotation and pixel bytes in, and the getters and toImageFrame read them back. The byte array is
 * reused while frames keep the same length, so an array returned by getData is overwritten in
 * place by the next update.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk.extraction.ExtractionInput;

import java.nio.ByteBuffer;

public class PreviewFrameBuffer {

    private int width;
    private int height;
    private int rotation = 0;
    /**
     * Starts as an empty array, so the first non-empty frame always allocates a new buffer.
     */
    private ByteBuffer imageBuffer = ByteBuffer.allocate(0);

    public void update(PreviewImageReadyBusEvent event) {
        width = event.width;
        height = event.height;

        if (rotation != event.rotation) {
            rotation = event.rotation;
        }

        int size = event.imageData.length;

        if (imageBuffer.array().length != size) {
            imageBuffer = ByteBuffer.allocate(size);
        }

        System.arraycopy(event.imageData, 0, imageBuffer.array(), 0, size);
    }

    public byte[] getData() {
        return imageBuffer.array();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ExtractionInput toImageFrame() {
        return new ByteImageFrame(imageBuffer.array(), width, height, rotation);
    }
}
