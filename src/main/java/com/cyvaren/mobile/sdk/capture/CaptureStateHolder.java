/*
 * Collects the latest camera, focus, stability, level and bounds readings through its setters and
 * later pushes them all at once to an OverlayView. Setters only store values and overwrite the
 * previous ones. Nothing reaches the overlay until showOverlay is called, so it shows whatever was
 * stored last. Readings that were never set are passed on as null, false or zero.
 */
package com.cyvaren.mobile.sdk.capture;

import android.content.Context;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState2;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk.resources.StringResources;

import java.util.List;

import javax.inject.Inject;

public class CaptureStateHolder implements CaptureState2 {

    private boolean focused;
    private List<Rect> focusAreas;
    private Rect focusRect;
    private int focusAreaWidth, focusAreaHeight;
    private boolean stable;
    private int stabilityValue, stabilityThreshold;
    private boolean level;
    private int pitch, roll, rollThreshold, pitchThreshold;
    private int cameraWidth, cameraHeight;
    private BoundingTetragon boundsTetragon;
    private int boundsWidth, boundsHeight;

    @Inject
    public CaptureStateHolder() {

    }

    @Override
    public void setCameraResolution(int w, int h) {
        this.cameraWidth = w;
        this.cameraHeight = h;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public void setFocusAreas(List<Rect> focusAreas, int width, int height) {
        this.focusAreas = focusAreas;
        this.focusAreaWidth = width;
        this.focusAreaHeight = height;
    }

    @Override
    public void setStability(boolean stable, int stabilityValue, int stabilityThreshold) {
        this.stable = stable;
        this.stabilityValue = stabilityValue;
        this.stabilityThreshold = stabilityThreshold;
    }

    @Override
    public void setLevel(boolean level, int pitch, int roll, int rollThreshold, int pitchThreshold) {
        this.level = level;
        this.pitch = pitch;
        this.roll = roll;
        this.rollThreshold = rollThreshold;
        this.pitchThreshold = pitchThreshold;
    }

    @Override
    public void setBoundsData(BoundingTetragon boundsBT, int width, int height) {
        this.boundsTetragon = boundsBT;
        this.boundsWidth = width;
        this.boundsHeight = height;
    }

    @Override
    public void showOverlay(OverlayView overlay, boolean enable) {
        overlay.setVisible(enable);
        if (enable) {
            // The context comes from the overlay's own view and is used only to look up label
            // strings by key.
            Context context = overlay.getView().getContext();

            overlay.setBoundsData(boundsTetragon, boundsWidth, boundsHeight);
            overlay.showFocusAreas(focusAreas, focusAreaWidth, focusAreaHeight, focused);
            overlay.showRect(focusRect);
            // Each debug line is a looked-up label followed by the raw values. For example, a 1920
            // by 1080 camera gives the resolution label followed by "1920 x 1080". Booleans print
            // as "true" or "false".
            overlay.showDebugData(StringResources.getString(context, "selected_camera_resolution") + cameraWidth + " x " + cameraHeight
                    , StringResources.getString(context, "level") + level
                    , StringResources.getString(context, "pitch") + pitch + StringResources.getString(context, "threshold_pitch") + pitchThreshold
                    , StringResources.getString(context, "roll") + roll + StringResources.getString(context, "threshold_roll") + rollThreshold);
            // Focus and stability are passed both as booleans and as text. The stability text
            // joins its label, the flag, the value and the threshold, for example label + "true" +
            // label + "7" + label + "5".
            overlay.showIndicators(focused, StringResources.getString(context, "focused") + focused
                    , stable, StringResources.getString(context, "stability") + stable + StringResources.getString(context, "value") + stabilityValue + StringResources.getString(context, "threshold") + stabilityThreshold);
        }
    }

    @Override
    public void setFocusRect(Rect rect) {
        this.focusRect = rect;
    }

}
