package com.cyvaren.kmc.kui.uicontrols;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.cyvaren.kmc.ken.engines.gpu.DataGPUFrame;
import com.cyvaren.mobile.sdk._internal.impl.event.RealtimeVideoEvent;

import java.util.EventObject;

/**
 * One camera preview frame (NV21) handed to a PreviewCallbackListener.
 */
public class PreviewFrameEvent extends EventObject {

    private final byte[] data;
    private final int width;
    private final int height;
    private final int rotation;

    public PreviewFrameEvent(Object source, RealtimeVideoEvent frame) {
        super(source);
        this.data = frame.data;
        this.width = frame.width;
        this.height = frame.height;
        this.rotation = frame.rotation;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Clockwise degrees from the frame as the sensor gives it to the frame as the display shows it.
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * The degrees getBitmapLandscape turned the frame by: 0 when it is already landscape, else 90.
     */
    public int getRotationLandscape() {
        return width >= height ? 0 : 90;
    }

    /**
     * The frame as a bitmap whose long side is its width.
     */
    public Bitmap getBitmapLandscape() {
        Bitmap bitmap = DataGPUFrame.nv21ToBitmap(data, width, height);
        int turn = getRotationLandscape();
        if (turn == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(turn);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
