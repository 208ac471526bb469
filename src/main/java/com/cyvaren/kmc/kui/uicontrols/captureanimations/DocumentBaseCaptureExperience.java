/*
 * Turns the view's events into automatic capture: the constructor adds an overlay and registers
 * for preview frames, stability, levelness, autofocus and captured images, and destroy undoes each
 * step. Sensor events only store their latest value; each preview frame while capturing runs the
 * detector, updates the guidance and starts, keeps or resets a timer over the criteria. Once the
 * timer passes the hold steady delay it asks the view for a picture and skips frames until the
 * view reports the image, which then goes to this experience's own listeners.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyterex.barclaysnow.R;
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
 * above the threshold), level (pitch and roll within their thresholds) and in focus, for the hold
 * steady delay; without page detection the detection result is not waited for. Over the view
 * it shows the target frame and a message for what the user still has to do.
 */
public abstract class DocumentBaseCaptureExperience<H extends DocumentBaseCaptureExperienceCriteriaHolder>
        implements PreviewCallbackListener, StabilityDelayListener, LevelnessListener, AutoFocusResultListener,
        ImageCapturedListener {

    protected final ImageCaptureView imageCaptureView;
    protected final FrameDetector frameDetector;
    /**
     * Read on every frame, so a holder given to setCaptureCriteria applies from the next one.
     */
    protected H captureCriteria;
    /**
     * Latest detection result, for subclasses to read; null until a frame has been processed while
     * capturing.
     */
    protected CaptureState captureState;

    /**
     * Copy-on-write lets a listener add or remove listeners while being notified; each loop walks
     * the list as it was when it began.
     */
    private final List<ImageCapturedListener> imageCapturedListeners = new CopyOnWriteArrayList<>();
    private final List<AboutToCaptureListener> aboutToCaptureListeners = new CopyOnWriteArrayList<>();
    private final List<JustCapturedListener> justCapturedListeners = new CopyOnWriteArrayList<>();

    private final CaptureExperienceOverlay overlay;
    private CaptureMessage userInstructionMessage;
    private CaptureMessage holdSteadyMessage;
    private CaptureMessage capturedMessage;
    private CaptureMessage centerMessage;
    private CaptureMessage zoomInMessage;
    private CaptureMessage zoomOutMessage;
    private CaptureMessage rotateMessage;
    private CaptureMessage holdParallelMessage;
    private CaptureMessage tutorialDismissMessage;
    private boolean vibrationEnabled = true;
    private boolean diagnosticsViewEnabled;
    private boolean animationTutorEnabled;
    private Bitmap sampleImage;

    /**
     * capturing gates frame processing, continual keeps it on after a picture, pictureRequested
     * marks a picture asked for but not yet delivered.
     */
    private boolean capturing;
    private boolean continual;
    private boolean pictureRequested;
    /**
     * Uptime in ms since the criteria have been met without a break, or -1 while they are not.
     */
    private long criteriaMetSince = -1;
    /**
     * Latest sensor values, starting at 0 and false: with focus checking on, no picture is taken
     * before an autofocus success arrives.
     */
    private int stability;
    private int pitch;
    private int roll;
    private boolean focused;

    protected DocumentBaseCaptureExperience(ImageCaptureView imageCaptureView, FrameDetector frameDetector, H holder) {
        this.imageCaptureView = imageCaptureView;
        this.frameDetector = frameDetector;
        Context context = imageCaptureView.getContext();
        userInstructionMessage = new CaptureMessage(context.getString(R.string.capture_user_instruction));
        holdSteadyMessage = new CaptureMessage(context.getString(R.string.capture_hold_steady));
        capturedMessage = new CaptureMessage(context.getString(R.string.capture_done));
        centerMessage = new CaptureMessage(context.getString(R.string.capture_center));
        zoomInMessage = new CaptureMessage(context.getString(R.string.capture_zoom_in));
        zoomOutMessage = new CaptureMessage(context.getString(R.string.capture_zoom_out));
        rotateMessage = new CaptureMessage(context.getString(R.string.capture_rotate));
        holdParallelMessage = new CaptureMessage(context.getString(R.string.capture_hold_parallel));
        tutorialDismissMessage = new CaptureMessage(context.getString(R.string.capture_tutorial_dismiss));
        overlay = new CaptureExperienceOverlay(context);
        overlay.outerViewFinderColor = Color.argb(128, 0, 0, 0);
        overlay.guidanceFrameColor = Color.WHITE;
        overlay.guidanceFrameThickness = 3;
        // A tap only hides the sample image; the next draw shows the regular message instead.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap dismisses the tutorial.
                overlay.sampleImage = null;
                overlay.invalidate();
            }
        });
        // Added after the view's existing children, so it draws over the camera picture.
        imageCaptureView.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // frameDetector and overlay must already exist here, since this hands settings to the
        // detector and writes the target frame into the overlay.
        setCaptureCriteria(holder);
        // Until takePicture or takePictureContinually is called, the frame handler returns at
        // once.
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
        // When reached from the constructor, subclass fields are still unset, so an implementation
        // can rely only on frameDetector and the holder.
        applyDetectionSettings(holder);
        // Read after the settings are handed over, so the overlay shows the frame the detector
        // reports under them.
        overlay.targetFrame = frameDetector.getTargetFrame();
        overlay.invalidate();
    }

    public H getCaptureCriteria() {
        return captureCriteria;
    }

    /** Takes one picture once the criteria are met. */
    public void takePicture() {
        continual = false;
        startCapture();
    }

    /** Takes a picture each time the criteria are met, until stopCapture. */
    public void takePictureContinually() {
        continual = true;
        startCapture();
    }

    private void startCapture() {
        capturing = true;
        overlay.message = userInstructionMessage;
        // Frames are still checked, and a picture can still be taken, while the sample shows.
        overlay.sampleImage = animationTutorEnabled ? sampleImage : null;
        overlay.tutorialDismissMessage = tutorialDismissMessage;
        overlay.invalidate();
    }

    public void stopCapture() {
        // pictureRequested is left alone, so a picture already asked for is still delivered by
        // onImageCaptured.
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
        imageCaptureView.removeView(overlay);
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
        // Skipping frames while a requested picture has not come back keeps at most one picture in
        // flight.
        if (!capturing || pictureRequested) {
            return;
        }
        captureState = frameDetector.detectFrame(event);
        showGuidance(captureState);
        // Any failing frame restarts the wait from zero.
        if (!criteriaMet(captureState)) {
            criteriaMetSince = -1;
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (criteriaMetSince < 0) {
            criteriaMetSince = now;
        }
        // The delay is in seconds: with 0.5 and the criteria first met at uptime 10000 ms, a frame
        // at 10300 waits and one at 10500 or later fires; with 0 the first qualifying frame fires.
        if (now - criteriaMetSince >= captureCriteria.getHoldSteadyDelay() * 1000) {
            criteriaMetSince = -1;
            // Set before the listeners and forceTakePicture run, so frames arriving meanwhile are
            // skipped.
            pictureRequested = true;
            for (AboutToCaptureListener listener : aboutToCaptureListeners) {
                listener.imageIsAboutToCapture();
            }
            imageCaptureView.forceTakePicture(captureCriteria.isRefocusBeforeCaptureEnabled());
        }
    }

    /** Shows the message for what the user still has to do, and the diagnostics if enabled. */
    private void showGuidance(CaptureState state) {
        H holder = captureCriteria;
        CaptureMessage message;
        // The first hit picks the message: no frame bounds, zoom in, zoom out, movement, turn or
        // enabled orientation, tilt, else hold steady. A frame needing zoom in while tilted 20
        // degrees shows the zoom-in message.
        if (state == null || !state.hasFrameBounds()) {
            message = userInstructionMessage;
        } else if (state.isZoomIn()) {
            message = zoomInMessage;
        } else if (state.isZoomOut()) {
            message = zoomOutMessage;
        } else if (state.needsMovement()) {
            message = centerMessage;
        } else if (state.needsTurn() || (holder.isOrientationEnabled() && state.needsOrientation())) {
            message = rotateMessage;
        } else if ((holder.isPitchThresholdEnabled() && Math.abs(pitch) > holder.getPitchThreshold())
                || (holder.isRollThresholdEnabled() && Math.abs(roll) > holder.getRollThreshold())) {
            // Tilt compares absolute values, so -20 and 20 both exceed 15, and exactly 15 passes
            // here as in criteriaMet.
            message = holdParallelMessage;
        } else {
            // Shown once placement and tilt are fine, even while stability or focus is still
            // lacking.
            message = holdSteadyMessage;
        }
        overlay.message = message;
        overlay.diagnostics = diagnosticsViewEnabled
                ? "stability " + stability + "  pitch " + pitch + "  roll " + roll + "  focused " + focused : null;
        overlay.invalidate();
    }

    private boolean criteriaMet(CaptureState state) {
        H holder = captureCriteria;
        // A check whose switch is off passes. Page detection needs a non-null, capture-ready
        // state, told whether orientation counts; stability must reach the threshold, so 94 fails
        // against 95.
        return (!holder.isPageDetectionEnabled() || (state != null && state.isCaptureReady(holder.isOrientationEnabled())))
                && (!holder.isStabilityThresholdEnabled() || stability >= holder.getStabilityThreshold())
                && (!holder.isPitchThresholdEnabled() || Math.abs(pitch) <= holder.getPitchThreshold())
                && (!holder.isRollThresholdEnabled() || Math.abs(roll) <= holder.getRollThreshold())
                && (!holder.isFocusEnabled() || focused);
    }

    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
        // A picture the view delivers without a pending request from this experience is ignored.
        if (!pictureRequested) {
            return;
        }
        pictureRequested = false;
        if (!continual) {
            // A single capture stops here; in continual mode the next frame starts a new wait.
            capturing = false;
        }
        overlay.message = capturedMessage;
        overlay.invalidate();
        if (vibrationEnabled) {
            // Vibrates for 200 ms, skipped when the service is unavailable.
            Vibrator vibrator = (Vibrator) imageCaptureView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // Just-captured listeners get the bare image first; image-captured listeners then each get
        // a new event with this experience as source.
        for (JustCapturedListener listener : justCapturedListeners) {
            listener.imageJustCaptured(event.getImage());
        }
        for (ImageCapturedListener listener : imageCapturedListeners) {
            listener.onImageCaptured(new ImageCapturedEvent(this, event.getImage()));
        }
    }

    public CaptureMessage getUserInstructionMessage() {
        return userInstructionMessage;
    }

    public void setUserInstructionMessage(CaptureMessage message) {
        // Only the field changes; the overlay shows the new object the next time this message is
        // chosen.
        userInstructionMessage = message;
    }

    public CaptureMessage getHoldSteadyMessage() {
        return holdSteadyMessage;
    }

    public void setHoldSteadyMessage(CaptureMessage message) {
        holdSteadyMessage = message;
    }

    public CaptureMessage getCapturedMessage() {
        return capturedMessage;
    }

    public void setCapturedMessage(CaptureMessage message) {
        capturedMessage = message;
    }

    public CaptureMessage getCenterMessage() {
        return centerMessage;
    }

    public void setCenterMessage(CaptureMessage message) {
        centerMessage = message;
    }

    public CaptureMessage getZoomInMessage() {
        return zoomInMessage;
    }

    public void setZoomInMessage(CaptureMessage message) {
        zoomInMessage = message;
    }

    public CaptureMessage getZoomOutMessage() {
        return zoomOutMessage;
    }

    public void setZoomOutMessage(CaptureMessage message) {
        zoomOutMessage = message;
    }

    public CaptureMessage getRotateMessage() {
        return rotateMessage;
    }

    public void setRotateMessage(CaptureMessage message) {
        rotateMessage = message;
    }

    public CaptureMessage getHoldParallelMessage() {
        return holdParallelMessage;
    }

    public void setHoldParallelMessage(CaptureMessage message) {
        holdParallelMessage = message;
    }

    public CaptureMessage getTutorialDismissMessage() {
        return tutorialDismissMessage;
    }

    public void setTutorialDismissMessage(CaptureMessage message) {
        tutorialDismissMessage = message;
    }

    public int getGuidanceFrameColor() {
        // These settings live on the overlay itself, and the setters redraw it at once.
        return overlay.guidanceFrameColor;
    }

    public void setGuidanceFrameColor(int color) {
        overlay.guidanceFrameColor = color;
        overlay.invalidate();
    }

    /** The guidance frame's line width, in dp. */
    public int getGuidanceFrameThickness() {
        return overlay.guidanceFrameThickness;
    }

    public void setGuidanceFrameThickness(int thickness) {
        overlay.guidanceFrameThickness = thickness;
        overlay.invalidate();
    }

    public int getOuterViewFinderColor() {
        return overlay.outerViewFinderColor;
    }

    public void setOuterViewFinderColor(int color) {
        overlay.outerViewFinderColor = color;
        overlay.invalidate();
    }

    /** Whether the device vibrates when a picture is taken. */
    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public void setVibrationEnabled(boolean enabled) {
        vibrationEnabled = enabled;
    }

    /** Whether the overlay shows the stability, pitch, roll and focus values. */
    public boolean isDiagnosticsViewEnabled() {
        return diagnosticsViewEnabled;
    }

    public void setDiagnosticsViewEnabled(boolean enabled) {
        // Applies on the next processed frame, when showGuidance rebuilds or clears the line.
        diagnosticsViewEnabled = enabled;
    }

    /** Whether capturing starts with the sample image, until the user taps it away. */
    public boolean isAnimationTutorEnable() {
        return animationTutorEnabled;
    }

    public void enableAnimationTutor(boolean enabled) {
        // Read only when capturing starts, as is the sample image, so a change applies from the
        // next start.
        animationTutorEnabled = enabled;
    }

    /** The sample of what to capture that the tutorial shows. */
    protected void setSampleImage(Bitmap sampleImage) {
        this.sampleImage = sampleImage;
    }

    @Override
    public void onStabilityDelay(StabilityDelayEvent event) {
        // Only recorded; nothing is checked until the next preview frame.
        stability = event.getStability();
    }

    @Override
    public void onLevelness(LevelnessEvent event) {
        pitch = event.getPitch();
        roll = event.getRoll();
    }

    @Override
    public void onAutoFocus(AutoFocusResultEvent event) {
        // A failed autofocus clears focused, blocking capture again while focus checking is on.
        focused = event.getSuccess();
    }
}
