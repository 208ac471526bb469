package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk._internal.impl.detection.FixedAspectRatioDetector;
import com.cyvaren.mobile.sdk.detection.FixedAspectRatioDetectorAdapter;

/**
 * Captures a card of a fixed aspect ratio: the picture is taken once the card's bounds are found
 * in the target frame.
 */
public class FixedAspectRatioCaptureExperience extends DocumentBaseCaptureExperience<FixedAspectRatioExperienceCriteriaHolder> {

    public FixedAspectRatioCaptureExperience(ImageCaptureView imageCaptureView) {
        this(imageCaptureView, new FixedAspectRatioExperienceCriteriaHolder());
    }

    public FixedAspectRatioCaptureExperience(ImageCaptureView imageCaptureView, FixedAspectRatioExperienceCriteriaHolder holder) {
        super(imageCaptureView, new FixedAspectRatioDetectorAdapter(new FixedAspectRatioDetector()), holder);
    }

    @Override
    protected void applyDetectionSettings(FixedAspectRatioExperienceCriteriaHolder holder) {
        ((FixedAspectRatioDetectorAdapter) frameDetector).setSettings(holder.getDetectionSettings());
    }

    /** The sample document the tutorial shows. */
    public void setDocumentSampleImage(Bitmap sampleImage) {
        setSampleImage(sampleImage);
    }
}
