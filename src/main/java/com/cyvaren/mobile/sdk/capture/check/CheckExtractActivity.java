/*
 * Activity that runs check extraction on a captured image, pairing it with the stored image of the
 * other side when the parameters name one. onCreate must run before extract, since it injects the
 * extractor and hands it the CheckParameters read from the bundle.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import javax.inject.Inject;

public class CheckExtractActivity extends ExtractActivity<CheckExtractorResponse> {
    @Inject
    public CheckExtractor extractor;
    private CheckParameters parameters;

    @Override
    public void onCreate(Bundle bundle) {
        // Injection comes before super.onCreate, so the fields are set before the base class setup
        // runs.
        Injector.getInjector(this).inject(this);
        super.onCreate(bundle);
        this.parameters = (CheckParameters) getParameters(bundle);
        this.extractor.setParameters(this.parameters);
        setExtract(this.extractor);
    }

    @Override
    public void extract(Image image) {
        // With no parameters or no reverse-side check, only the current image is sent.
        if (this.parameters == null || this.parameters.reverseSideCheck == null) {
            this.extractor.extract(image);
        } else if (CheckSide.FRONT.equals(this.parameters.side)) {
            // For a FRONT capture the current image goes first and the stored other side second.
            // The else branch swaps them, so the FRONT image always takes the first slot.
            this.extractor.extract(image, getImageByBitmapId(this.parameters.reverseSideCheck.processedImageId));
        } else {
            this.extractor.extract(getImageByBitmapId(this.parameters.reverseSideCheck.processedImageId), image);
        }
    }
}
