/*
 * The constructor only stores the view and criteria, and a subclass must call initBase before
 * anything else, because it builds the overlay, the face view and the messages and registers this
 * object for preview, stability and captured-image callbacks. takePicture resets the detector and
 * sets capturing. From then on, each preview frame checks the face, the latest stability value and
 * a blink, and requests the picture once all three pass. onImageCaptured accepts only that
 * requested picture: it clears both flags, shows the done message, vibrates and hands the image to
 * the registered listeners. destroy undoes initBase.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyterex.barclaysnow.R;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewCallbackListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayEvent;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayListener;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;
import com.cyvaren.mobile.sdk._internal.impl.view.FaceRectView;
import com.cyvaren.mobile.sdk.capture.FrameCenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the selfie capture experience. While capturing, each preview frame goes to the selfie
 * detector; the picture is taken once the face is in the target frame, the device is steady and
 * the user has blinked. The face is outlined in the frame colour, and a message says what the user
 * still has to do.
 */
public abstract class SelfieBaseCaptureExperience implements PreviewCallbackListener, StabilityDelayListener, ImageCapturedListener {

    /**
     * Compared with the last value from onStabilityDelay: a detected face at 94 keeps the
     * hold-steady message, while 95 or more moves on to the blink check.
     */
    private static final int STABILITY_THRESHOLD = 95;

    protected final Context _ctx;
    protected final SelfieDetector selfieDetector = new SelfieDetector();

    /**
     * Copy-on-write lets a listener add or remove listeners during the dispatch loop in
     * onImageCaptured without a ConcurrentModificationException; the loop sees the list as it was
     * when it began.
     */
    private final List<ImageCapturedListener> imageCapturedListeners = new CopyOnWriteArrayList<>();
    private ImageCaptureView imageCaptureView;
    private SelfieCaptureExperienceCriteriaHolder captureCriteria;
    private CaptureExperienceOverlay overlay;
    private FaceRectView faceRectView;
    private CaptureMessage userInstructionMessage;
    private CaptureMessage holdSteadyMessage;
    private CaptureMessage blinkMessage;
    private CaptureMessage capturedMessage;
    private boolean vibrationEnabled = true;
    /**
     * capturing is true from takePicture until the picture arrives or stopCapture runs.
     * pictureRequested is true from forceTakePicture until onImageCaptured. stability starts at 0,
     * so every face gets the hold-steady message until the first stability event.
     */
    private boolean capturing;
    private boolean pictureRequested;
    private int stability;

    protected SelfieBaseCaptureExperience(ImageCaptureView imageCaptureView, SelfieCaptureExperienceCriteriaHolder holder) {
        this._ctx = imageCaptureView.getContext();
        this.imageCaptureView = imageCaptureView;
        this.captureCriteria = holder;
    }

    /** Puts the overlays on the view and starts listening to it; the face detector must be set. */
    protected void initBase(ImageCaptureView imageCaptureView, SelfieCaptureExperienceCriteriaHolder holder) {
        // These defaults replace any message set through the setters before initBase ran.
        userInstructionMessage = new CaptureMessage(_ctx.getString(R.string.capture_selfie_user_instruction));
        holdSteadyMessage = new CaptureMessage(_ctx.getString(R.string.capture_hold_steady));
        blinkMessage = new CaptureMessage(_ctx.getString(R.string.capture_selfie_blink));
        capturedMessage = new CaptureMessage(_ctx.getString(R.string.capture_done));
        overlay = new CaptureExperienceOverlay(_ctx);
        overlay.outerViewFinderColor = Color.argb(128, 0, 0, 0);
        overlay.guidanceFrameColor = Color.TRANSPARENT;
        faceRectView = new FaceRectView(_ctx);
        FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The face view is added after the overlay, so it draws above it. It gets its own copy of
        // the layout params instead of sharing the overlay's.
        imageCaptureView.addView(overlay, fill);
        imageCaptureView.addView(faceRectView, new FrameLayout.LayoutParams(fill));
        imageCaptureView.addPreviewCallbackListener(this);
        imageCaptureView.addStabilityDelayListener(this);
        imageCaptureView.addOnImageCapturedListener(this);
        // Must come last, because setCaptureCriteria writes to the overlay built above.
        setCaptureCriteria(holder);
    }

    public void setCaptureCriteria(SelfieCaptureExperienceCriteriaHolder holder) {
        captureCriteria = holder;
        // Rebuilt on every call from the holder's aspect ratio and padding percent, then redrawn.
        // A later change to the holder's settings shows only after another call.
        overlay.targetFrame = new FrameCenter(holder.getDetectionSettings().getTargetFrameAspectRatio(),
                holder.getDetectionSettings().getTargetFramePaddingPercent(), null);
        overlay.invalidate();
    }

    public SelfieCaptureExperienceCriteriaHolder getCaptureCriteria() {
        return captureCriteria;
    }

    /**
     * pictureRequested is left as it is, so while a requested picture has not yet arrived, frames
     * stay ignored even after this call.
     */
    public void takePicture() {
        selfieDetector.reset();
        capturing = true;
        overlay.message = userInstructionMessage;
        overlay.invalidate();
    }

    /**
     * Only clears capturing. A picture already requested is still handled by onImageCaptured,
     * which checks pictureRequested alone.
     */
    public void stopCapture() {
        capturing = false;
    }

    public void destroy() {
        stopCapture();
        imageCaptureView.removePreviewCallbackListener(this);
        imageCaptureView.removeStabilityDelayListener(this);
        imageCaptureView.removeOnImageCapturedListener(this);
        imageCaptureView.removeView(overlay);
        imageCaptureView.removeView(faceRectView);
    }

    public void addOnImageCapturedListener(ImageCapturedListener listener) {
        imageCapturedListeners.add(listener);
    }

    public void removeOnImageCapturedListener(ImageCapturedListener listener) {
        imageCapturedListeners.remove(listener);
    }

    @Override
    public void onPreviewFrame(PreviewFrameEvent event) {
        if (!capturing || pictureRequested) {
            return;
        }
        // The face bounds come back in this landscape bitmap's pixels, and showFace scales them to
        // the view.
        Bitmap frame = event.getBitmapLandscape();
        IFaceDetector.Face face = selfieDetector.detect(frame, captureCriteria.getDetectionSettings());
        showFace(face, frame.getWidth(), frame.getHeight());
        // Checks run in order: face, then stability, then blink, and only the first one not met
        // sets the message.
        if (face == null) {
            overlay.message = userInstructionMessage;
        } else if (stability < STABILITY_THRESHOLD) {
            overlay.message = holdSteadyMessage;
        } else if (!selfieDetector.hasBlinked()) {
            overlay.message = blinkMessage;
        } else {
            // Set before the request, so frames that arrive before the image is delivered return
            // early and cannot issue a second request.
            pictureRequested = true;
            imageCaptureView.forceTakePicture(captureCriteria.isFocusEnabled());
        }
        overlay.invalidate();
    }

    private void showFace(IFaceDetector.Face face, int frameWidth, int frameHeight) {
        if (face == null) {
            faceRectView.setFaceRect(null);
            return;
        }
        // X and Y are scaled separately. For example, a 1280x720 frame on a 640x360 view gives 0.5
        // for both, so a left edge of 400 becomes 200. A view not yet laid out has width 0, which
        // collapses the rectangle to 0.
        float sx = (float) faceRectView.getWidth() / frameWidth;
        float sy = (float) faceRectView.getHeight() / frameHeight;
        faceRectView.setFaceRect(new Rect(Math.round(face.bounds.left * sx), Math.round(face.bounds.top * sy),
                Math.round(face.bounds.right * sx), Math.round(face.bounds.bottom * sy)));
    }

    @Override
    public void onStabilityDelay(StabilityDelayEvent event) {
        stability = event.getStability();
    }

    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
        // Ignores images this experience did not request, such as ones taken by other code on the
        // same view.
        if (!pictureRequested) {
            return;
        }
        pictureRequested = false;
        capturing = false;
        overlay.message = capturedMessage;
        overlay.invalidate();
        if (vibrationEnabled) {
            // getSystemService may return null, which is checked. The 200 is milliseconds, and
            // vibrating needs the VIBRATE permission.
            Vibrator vibrator = (Vibrator) _ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        for (ImageCapturedListener listener : imageCapturedListeners) {
            // Each listener gets a new event with this experience as its source and the same
            // image.
            listener.onImageCaptured(new ImageCapturedEvent(this, event.getImage()));
        }
    }

    public CaptureMessage getUserInstructionMessage() {
        return userInstructionMessage;
    }

    public void setUserInstructionMessage(CaptureMessage message) {
        userInstructionMessage = message;
    }

    public CaptureMessage getHoldSteadyMessage() {
        return holdSteadyMessage;
    }

    public void setHoldSteadyMessage(CaptureMessage message) {
        holdSteadyMessage = message;
    }

    public CaptureMessage getBlinkMessage() {
        return blinkMessage;
    }

    public void setBlinkMessage(CaptureMessage message) {
        blinkMessage = message;
    }

    public CaptureMessage getCapturedMessage() {
        return capturedMessage;
    }

    public void setCapturedMessage(CaptureMessage message) {
        capturedMessage = message;
    }

    /** The colour the face is outlined in. */
    public int getFrameColor() {
        return faceRectView.getFaceRectColor();
    }

    public void setFrameColor(int color) {
        // Colours the face outline drawn by the face view, not the overlay's guidance frame, which
        // initBase sets transparent.
        faceRectView.setFaceRectColor(color);
    }

    public int getOuterViewFinderColor() {
        return overlay.outerViewFinderColor;
    }

    public void setOuterViewFinderColor(int color) {
        overlay.outerViewFinderColor = color;
        overlay.invalidate();
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public void setVibrationEnabled(boolean enabled) {
        // Read only when a requested picture arrives in onImageCaptured.
        vibrationEnabled = enabled;
    }
}
