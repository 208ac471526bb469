package com.cyvaren.mobile.sdk._internal.impl;

/**
 * The state a detected frame was taken in; a preview frame is shown only and never captured.
 */
public class DetectionState {

    public final boolean preview;

    public DetectionState(boolean preview) {
        this.preview = preview;
    }
}
