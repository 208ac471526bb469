package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.FrameOverlay;

import javax.inject.Inject;

/**
 * The frame overlay the module binds.
 */
public class FrameOverlayImpl implements FrameOverlay {

    @Inject
    public FrameOverlayImpl() {
    }
}
