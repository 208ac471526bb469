package com.cyvaren.mobile.sdk._internal.capture;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;

import java.util.List;

/**
 * What the capture has measured so far (camera resolution, focus, stability, levelness, document
 * bounds), shown on the debug overlay on request.
 */
public interface CaptureState2 {

    void setCameraResolution(int width, int height);

    void setFocused(boolean focused);

    void setFocusAreas(List<Rect> focusAreas, int width, int height);

    void setStability(boolean stable, int stabilityValue, int stabilityThreshold);

    void setLevel(boolean level, int pitch, int roll, int rollThreshold, int pitchThreshold);

    void setBoundsData(BoundingTetragon bounds, int width, int height);

    void showOverlay(OverlayView overlay, boolean enable);

    void setFocusRect(Rect rect);
}
