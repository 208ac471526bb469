package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.Rect;
import android.view.View;

/**
 * Draws the rectangle around a detected face, in a colour and thickness that may be set.
 */
public interface FaceRectOverlay {

    void setFaceRect(Rect faceRect);

    void setFaceRectColor(int color);

    void setFaceRectThickness(int thickness);

    int getFaceRectColor();

    int getFaceRectThickness();

    View getView();
}
