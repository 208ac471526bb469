package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.Point;
import android.view.View;

/**
 * The frame a selfie is taken in: its size (padding and aspect ratio), centre and colours.
 */
public interface SelfieFrameView {

    void setPaddingPercent(double paddingPercent);

    double getPaddingPercent();

    void setOverlayAspectRatio(double overlayAspectRatio);

    void setCenter(Point center);

    void clear();

    void setOuterOverlayFrameColor(int alphaColor);

    int getOuterOverlayFrameColor();

    void setGuidanceFrameColor(int borderColor);

    int getGuidanceFrameColor();

    View getView();
}
