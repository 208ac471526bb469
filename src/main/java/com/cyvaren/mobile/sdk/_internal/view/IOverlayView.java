package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

import com.cyvaren.mobile.sdk._internal.capture.CaptureState;

/**
 * The layer over the camera preview that shows what the detector found in the last frame.
 */
public interface IOverlayView {

    View getView();

    /** The last frame's detection state; null clears the overlay. */
    void setCaptureState(CaptureState state);
}
