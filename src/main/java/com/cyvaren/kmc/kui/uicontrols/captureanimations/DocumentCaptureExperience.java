package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk.detection.CaptureAdapter;

/**
 * Captures a document: the document detector finds its edges in the preview and guides the user
 * until it fills the target frame. The detector needs an image processing or capture licence.
 */
public class DocumentCaptureExperience extends DocumentBaseCaptureExperience<DocumentCaptureExperienceCriteriaHolder> {

    public DocumentCaptureExperience(ImageCaptureView imageCaptureView) {
        this(imageCaptureView, new DocumentCaptureExperienceCriteriaHolder());
    }

    public DocumentCaptureExperience(ImageCaptureView imageCaptureView, DocumentCaptureExperienceCriteriaHolder holder) {
        super(imageCaptureView, new CaptureAdapter(new DocumentDetector(imageCaptureView.getContext().getApplicationContext())), holder);
    }

    @Override
    protected void applyDetectionSettings(DocumentCaptureExperienceCriteriaHolder holder) {
        ((CaptureAdapter) frameDetector).setSettings(holder.getDetectionSettings());
    }

    /** The sample document the tutorial shows. */
    public void setDocumentSampleImage(Bitmap sampleImage) {
        setSampleImage(sampleImage);
    }
}
