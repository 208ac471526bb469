package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/**
 * Extracts the data of a captured image: the image (EXTRA_IMAGE_ID in the image storage) goes to
 * the subclass's extractor with the workflow's parameters (EXTRA_PARAMETERS); the response comes
 * back as EXTRA_RESULT with RESULT_OK. Cancel drops the extraction and returns RESULT_CANCELED.
 */
public abstract class ExtractActivity<R extends ExtractorResponse<?>> extends Activity {

    public static final String EXTRA_IMAGE_ID = CaptureActivity.EXTRA_IMAGE_ID;
    public static final String EXTRA_PARAMETERS = "com.cyvaren.mobile.sdk.capture.PARAMETERS";
    public static final String EXTRA_RESULT = "com.cyvaren.mobile.sdk.capture.RESULT";

    IImageStorage imageStore;
    ButtonsBarView buttonsBarView;
    ImageParamsStore imageParamsStore;
    private Extractor<?> extractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buttonsBarView.getView());
        buttonsBarView.setOnCancelListener(view -> {
            if (extractor != null) {
                extractor.cancel();
            }
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    public IParameters getParameters(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_PARAMETERS)) {
            return (IParameters) savedInstanceState.getSerializable(EXTRA_PARAMETERS);
        }
        return (IParameters) getIntent().getSerializableExtra(EXTRA_PARAMETERS);
    }

    /**
     * Takes the extractor and starts it on the captured image.
     */
    public void setExtract(Extractor<?> extractor) {
        this.extractor = extractor;
        extractor.setResponseListener(response -> runOnUiThread(() -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, response));
            finish();
        }));
        extract(getImageByBitmapId(getIntent().getStringExtra(EXTRA_IMAGE_ID)));
    }

    public void extract(Image image) {
        extractor.extract(image);
    }

    public Image getImageByBitmapId(String imageId) {
        return new Image(imageStore.getImage(imageId), imageId);
    }
}
