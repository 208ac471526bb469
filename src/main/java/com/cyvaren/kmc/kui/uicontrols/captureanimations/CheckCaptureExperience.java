package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.StandInCheckDetector;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk.detection.CheckDetectorAdapter;

/**
 * Captures a check: the check detector finds it in the preview and guides the user until it fills
 * the target frame.
 */
public class CheckCaptureExperience extends DocumentBaseCaptureExperience<CheckCaptureExperienceCriteriaHolder> {

    public CheckCaptureExperience(ImageCaptureView imageCaptureView) {
        this(imageCaptureView, new CheckCaptureExperienceCriteriaHolder());
    }

    public CheckCaptureExperience(ImageCaptureView imageCaptureView, CheckCaptureExperienceCriteriaHolder holder) {
        super(imageCaptureView, new CheckDetectorAdapter(new StandInCheckDetector()), holder);
    }

    @Override
    protected void applyDetectionSettings(CheckCaptureExperienceCriteriaHolder holder) {
        ((CheckDetectorAdapter) frameDetector).setSettings(holder.getCheckDetectionSettings());
    }

    /** The sample check the tutorial shows. */
    public void setCheckSampleImage(Bitmap sampleImage) {
        setSampleImage(sampleImage);
    }
}
