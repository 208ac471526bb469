package com.cyvaren.kmc.ken.engines.gpu;

import android.opengl.GLSurfaceView;

/**
 * A GLES renderer of camera preview frames.
 */
public interface IGPUImageRenderer extends GLSurfaceView.Renderer {

    /** Queues the frame (luma first) for the next draw. */
    void onPreviewFrame(byte[] data, int width, int height);

    void setRotation(Rotation rotation);

    void setScaleType(ScaleType scaleType);

    void destroy();
}
