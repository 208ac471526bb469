/*
 * Presents a raw NV21 camera buffer as an ImageFrame. The same byte array backs the vision Frame,
 * the bitmap conversion and the grayscale view, so nothing is copied on construction.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import com.google.android.gms.vision.Frame;
import com.cyvaren.kmc.kui.uicontrols.Utility;

import java.nio.ByteBuffer;

public class ByteImageFrame extends ImageFrame {

    private final int format;
    private final byte[] data;

    public ByteImageFrame(byte[] data, int width, int height, int rotation) {
        super(width, height, rotation);
        // The format is fixed, so callers must supply NV21 data whose size matches the given width
        // and height.
        this.format = ImageFormat.NV21;
        this.data = data;
    }

    @Override
    public Frame toFrame() {
        return new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), getWidth(), getHeight(), format)
                .setRotation(getFrameRotation())
                .build();
    }

    @Override
    public Bitmap toBitmap() {
        // Unlike toFrame, this decodes the bytes into a new bitmap and applies the rotation during
        // conversion.
        return Utility.imageDataToBitmap(data, getWidth(), getHeight(), format, getRotation());
    }

    // NV21 data begins with the luminance plane, so the raw buffer serves as the grayscale image
    @Override
    public byte[] toGrayscale() {
        // The array holds more than the luminance plane: for 640x480 it is 307200 luminance bytes
        // followed by 153600 chroma bytes, 460800 in all, so readers should use only the first
        // width*height bytes.
        return data;
    }
}
