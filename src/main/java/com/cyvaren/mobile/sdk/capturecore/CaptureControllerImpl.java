/*
 * Links a capture view, a frame detector and an overlay: attach registers the controller as the
 * detector's listener and as the view's preview listener. Each preview frame goes to the detector,
 * and the state it returns goes to the overlay.
 */
package com.cyvaren.mobile.sdk.capturecore;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.PreviewCallbackListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk._internal.capture.FrameDetector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import javax.inject.Inject;

/**
 * Takes one picture, on the first frame whose detection state is ready for capture (orientation
 * included); later frames only update the overlay.
 */
public class CaptureControllerImpl implements CaptureController, PreviewCallbackListener {

    private ImageCaptureView view;
    private FrameDetector detector;
    private IOverlayView overlay;
    /**
     * Never reset, so one instance takes at most one picture.
     */
    private boolean captured;

    @Inject
    public CaptureControllerImpl() {
    }

    @Override
    public void attach(ImageCaptureView view, FrameDetector detector, IOverlayView overlay) {
        this.view = view;
        this.detector = detector;
        this.overlay = overlay;
        detector.setListener(this);
        view.addPreviewCallbackListener(this);
    }

    @Override
    public void onPreviewFrame(PreviewFrameEvent event) {
        CaptureState state = detector.detectFrame(event);
        overlay.setCaptureState(state);
        // The flag is tested first and set before the picture is requested, so later ready frames
        // cannot request a second one.
        if (!captured && state.isCaptureReady(true)) {
            captured = true;
            view.forceTakePicture();
        }
    }

    @Override
    public void onSettingsChanged() {
        // Can run before attach, while overlay is still null.
        if (overlay != null) {
            overlay.setCaptureState(null);
        }
    }
}
