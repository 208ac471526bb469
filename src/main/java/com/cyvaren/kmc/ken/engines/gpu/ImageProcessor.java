package com.cyvaren.kmc.ken.engines.gpu;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

/**
 * Finds a document's bounds in camera frames, from the frame's texture or its bytes, for the
 * preview renderer.
 */
public abstract class ImageProcessor {

    protected DocumentDetectionSettings mSettings;

    public void setSettings(DocumentDetectionSettings settings) {
        mSettings = settings;
    }

    /** Processes the frame in the input texture, drawing into the output texture. */
    public abstract void processTexture(FrameBufferTexture input, FrameBufferTexture output);

    public abstract void processByteData(byte[] cameraData, int cameraImageWidth, int cameraImageHeight);

    public abstract FrameBufferTexture getProcessedTexture();

    /** The last frame's bounds as four x, y corners in preview coordinates; null when none. */
    public abstract float[] getBounds();

    public abstract boolean isGrayScaleInputTextureRequired();

    public abstract boolean isRGBInputTextureRequired();

    public abstract void setPreviewResoution(int width, int height);

    public abstract void setResizedResolution(int width, int height);

    public abstract void destroy();
}
