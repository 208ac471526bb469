package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.SelfieDetectionSettings;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;

/**
 * Finds the face of a selfie in a frame with the face detector, and keeps only one that is in the
 * target frame and at least the minimum face size (a share of the target frame's width); tells
 * blinks by the eyes closing and opening again.
 */
class SelfieDetector {

    private static final float EYE_CLOSED = 0.4f;

    private IFaceDetector faceDetector;
    private boolean eyesClosed;
    private boolean blinked;

    void setFaceDetector(IFaceDetector faceDetector) {
        this.faceDetector = faceDetector;
    }

    /** The target frame for a frame of the given size. */
    static Rect targetFrame(SelfieDetectionSettings settings, int width, int height) {
        return RectUtil.createTargetRect(settings.getTargetFramePaddingPercent(), settings.getTargetFrameAspectRatio(),
                settings.getCenterPoint(), width, height);
    }

    /** The face placed in the target frame; null when there is none. */
    IFaceDetector.Face detect(Bitmap frame, SelfieDetectionSettings settings) {
        IFaceDetector.Face face = faceDetector.detectFace(frame);
        Rect target = targetFrame(settings, frame.getWidth(), frame.getHeight());
        if (face == null || !target.contains(face.bounds.centerX(), face.bounds.centerY())
                || face.bounds.width() < settings.getMinimumFaceSize() * target.width()) {
            return null;
        }
        boolean closed = face.leftEyeOpenProbability < EYE_CLOSED && face.rightEyeOpenProbability < EYE_CLOSED;
        if (eyesClosed && !closed) {
            blinked = true;
        }
        eyesClosed = closed;
        return face;
    }

    boolean hasBlinked() {
        return blinked;
    }

    void reset() {
        eyesClosed = false;
        blinked = false;
    }
}
