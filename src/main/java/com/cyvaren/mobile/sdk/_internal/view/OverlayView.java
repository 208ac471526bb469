package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.Rect;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import java.util.List;

/**
 * The debug overlay over the camera preview: document bounds, focus areas, a focus rectangle, lines
 * of debug text and the focus and stability indicators.
 */
public interface OverlayView {

    void setVisible(boolean visible);

    View getView();

    void setBoundsData(BoundingTetragon bounds, int width, int height);

    void showFocusAreas(List<Rect> focusAreas, int width, int height, boolean focused);

    void showRect(Rect rect);

    void showDebugData(String... lines);

    void showIndicators(boolean focused, String focusText, boolean stable, String stabilityText);
}
