package com.cyvaren.mobile.sdk._internal.camera;

import com.cyvaren.kmc.kui.uicontrols.PreviewCallbackListener;

/**
 * A camera preview that hands its frames to the listeners added.
 */
public interface CameraPreview {

    void addPreviewCallbackListener(PreviewCallbackListener listener);

    void removePreviewCallbackListener(PreviewCallbackListener listener);
}
