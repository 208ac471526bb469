package com.cyvaren.mobile.sdk._internal;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.Image.ImageMimeType;
import com.cyvaren.kmc.ken.engines.data.Image.OutputColor;

/**
 * Keeps the parameters of stored images (mime type, dpi, output colour, bounds) by their path.
 */
public interface ImageParamsStore {

    void setMimeType(String filePath, ImageMimeType mimeType);

    ImageMimeType getMimeType(String filePath);

    void setDpi(String filePath, int dpi);

    int getDpi(String filePath);

    OutputColor getOutputColor(String filePath);

    void setOutputColor(String filePath, OutputColor outputColor);

    Rect getBounds(String filePath);

    void setBounds(String filePath, Rect bounds);
}
