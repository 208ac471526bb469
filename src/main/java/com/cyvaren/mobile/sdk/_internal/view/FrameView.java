package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

/**
 * The layer of an overlay that draws the frame a document is captured in.
 */
public interface FrameView {

    View getView();
}
