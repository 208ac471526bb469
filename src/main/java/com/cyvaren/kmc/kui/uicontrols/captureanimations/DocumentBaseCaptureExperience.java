package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.kui.uicontrols.AboutToCaptureListener;
import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultEvent;
import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.JustCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.LevelnessEvent;
import com.cyvaren.kmc.kui.uicontrols.LevelnessListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewCallbackListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayEvent;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayListener;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk._internal.capture.FrameDetector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the document-style capture experiences. While capturing, each preview frame of the view
 * goes to the experience's detector; the picture is taken once every enabled criterion of the
 * holder is met: the detection result is ready for capture, the device is steady (stability at or
 * above the threshold), level (pitch and roll within their thresholds) and in focus.
 */
public abstract class DocumentBaseCaptureExperience<H extends DocumentBaseCaptureExperienceCriteriaHolder>
        implements PreviewCallbackListener, StabilityDelayListener, LevelnessListener, AutoFocusResultListener,
        ImageCapturedListener {

    protected final ImageCaptureView imageCaptureView;
    protected final FrameDetector frameDetector;
    protected H captureCriteria;
    protected CaptureState captureState;

    private final List<ImageCapturedListener> imageCapturedListeners = new CopyOnWriteArrayList<>();
    private final List<AboutToCaptureListener> aboutToCaptureListeners = new CopyOnWriteArrayList<>();
    private final List<JustCapturedListener> justCapturedListeners = new CopyOnWriteArrayList<>();

    private boolean capturing;
    private boolean continual;
    private boolean pictureRequested;
    private int stability;
    private int pitch;
    private int roll;
    private boolean focused;

    protected DocumentBaseCaptureExperience(ImageCaptureView imageCaptureView, FrameDetector frameDetector, H holder) {
        this.imageCaptureView = imageCaptureView;
        this.frameDetector = frameDetector;
        setCaptureCriteria(holder);
        imageCaptureView.addPreviewCallbackListener(this);
        imageCaptureView.addStabilityDelayListener(this);
        imageCaptureView.addLevelnessListener(this);
        imageCaptureView.addOnAutoFocusResultListener(this);
        imageCaptureView.addOnImageCapturedListener(this);
    }

    /** Hands the holder's detection settings to the detector. */
    protected abstract void applyDetectionSettings(H holder);

    public void setCaptureCriteria(H holder) {
        captureCriteria = holder;
        applyDetectionSettings(holder);
    }

    public H getCaptureCriteria() {
        return captureCriteria;
    }

    /** Takes one picture once the criteria are met. */
    public void takePicture() {
        continual = false;
        capturing = true;
    }

    /** Takes a picture each time the criteria are met, until stopCapture. */
    public void takePictureContinually() {
        continual = true;
        capturing = true;
    }

    public void stopCapture() {
        capturing = false;
        continual = false;
    }

    public void destroy() {
        stopCapture();
        imageCaptureView.removePreviewCallbackListener(this);
        imageCaptureView.removeStabilityDelayListener(this);
        imageCaptureView.removeLevelnessListener(this);
        imageCaptureView.removeOnAutoFocusResultListener(this);
        imageCaptureView.removeOnImageCapturedListener(this);
        frameDetector.doCleanUp();
    }

    public void addOnImageCapturedListener(ImageCapturedListener listener) {
        imageCapturedListeners.add(listener);
    }

    public void removeOnImageCapturedListener(ImageCapturedListener listener) {
        imageCapturedListeners.remove(listener);
    }

    public void addAboutToCaptureListener(AboutToCaptureListener listener) {
        aboutToCaptureListeners.add(listener);
    }

    public void removeAboutToCaptureListener(AboutToCaptureListener listener) {
        aboutToCaptureListeners.remove(listener);
    }

    public void addJustCapturedListener(JustCapturedListener listener) {
        justCapturedListeners.add(listener);
    }

    public void removeJustCapturedListener(JustCapturedListener listener) {
        justCapturedListeners.remove(listener);
    }

    @Override
    public void onPreviewFrame(PreviewFrameEvent event) {
        if (!capturing || pictureRequested) {
            return;
        }
        captureState = frameDetector.detectFrame(event);
        if (criteriaMet(captureState)) {
            pictureRequested = true;
            for (AboutToCaptureListener listener : aboutToCaptureListeners) {
                listener.imageIsAboutToCapture();
            }
            imageCaptureView.forceTakePicture();
        }
    }

    private boolean criteriaMet(CaptureState state) {
        H holder = captureCriteria;
        return state != null && state.isCaptureReady(holder.isOrientationEnabled())
                && (!holder.isStabilityThresholdEnabled() || stability >= holder.getStabilityThreshold())
                && (!holder.isPitchThresholdEnabled() || Math.abs(pitch) <= holder.getPitchThreshold())
                && (!holder.isRollThresholdEnabled() || Math.abs(roll) <= holder.getRollThreshold())
                && (!holder.isFocusEnabled() || focused);
    }

    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
        if (!pictureRequested) {
            return;
        }
        pictureRequested = false;
        if (!continual) {
            capturing = false;
        }
        for (JustCapturedListener listener : justCapturedListeners) {
            listener.imageJustCaptured(event.getImage());
        }
        for (ImageCapturedListener listener : imageCapturedListeners) {
            listener.onImageCaptured(new ImageCapturedEvent(this, event.getImage()));
        }
    }

    @Override
    public void onStabilityDelay(StabilityDelayEvent event) {
        stability = event.getStability();
    }

    @Override
    public void onLevelness(LevelnessEvent event) {
        pitch = event.getPitch();
        roll = event.getRoll();
    }

    @Override
    public void onAutoFocus(AutoFocusResultEvent event) {
        focused = event.getSuccess();
    }
}
