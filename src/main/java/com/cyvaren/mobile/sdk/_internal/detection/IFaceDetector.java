package com.cyvaren.mobile.sdk._internal.detection;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Finds the most prominent face in a camera frame.
 */
public interface IFaceDetector {

    /** A face found: where it is, and how open each eye is (0 closed to 1 open). */
    class Face {
        public final Rect bounds;
        public final float leftEyeOpenProbability;
        public final float rightEyeOpenProbability;

        public Face(Rect bounds, float leftEyeOpenProbability, float rightEyeOpenProbability) {
            this.bounds = bounds;
            this.leftEyeOpenProbability = leftEyeOpenProbability;
            this.rightEyeOpenProbability = rightEyeOpenProbability;
        }
    }

    /** The face in the frame; null when there is none. */
    Face detectFace(Bitmap frame);
}
