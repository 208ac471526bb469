/*
 * Injects a passport extractor into the activity, gives it the extraction parameters from the
 * workflow's parameters, then hands it to the base activity.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import javax.inject.Inject;

/**
 * Extracts the data of a captured passport with the workflow's extraction parameters.
 */
public class PassportExtractActivity extends ExtractActivity<PassportExtractorResponse> {
    @Inject
    public PassportExtractor extractor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before anything reads extractor; without it the setParameters call below fails
        // on a null field.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        extractor.setParameters(getParameters(savedInstanceState).getExtractionParameters());
        setExtract(extractor);
    }
}
