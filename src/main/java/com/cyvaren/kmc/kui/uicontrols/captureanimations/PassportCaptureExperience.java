package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.StandInPassportDetector;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk.detection.PassportDetectorAdapter;

/**
 * Captures an open passport: the passport detector finds its page in the preview and guides the
 * user until it fills the target frame.
 */
public class PassportCaptureExperience extends DocumentBaseCaptureExperience<PassportCaptureExperienceCriteriaHolder> {

    public PassportCaptureExperience(ImageCaptureView imageCaptureView) {
        this(imageCaptureView, new PassportCaptureExperienceCriteriaHolder());
    }

    public PassportCaptureExperience(ImageCaptureView imageCaptureView, PassportCaptureExperienceCriteriaHolder holder) {
        super(imageCaptureView, new PassportDetectorAdapter(new StandInPassportDetector()), holder);
    }

    @Override
    protected void applyDetectionSettings(PassportCaptureExperienceCriteriaHolder holder) {
        ((PassportDetectorAdapter) frameDetector).setSettings(holder.getPassportDetectionSettings());
    }

    /** The sample passport the tutorial shows. */
    public void setPassportSampleImage(Bitmap sampleImage) {
        setSampleImage(sampleImage);
    }
}
