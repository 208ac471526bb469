/*
 * Screen that injects a BillExtractor, sets it up from the extraction parameters and installs it
 * as the base ExtractActivity's extract.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import javax.inject.Inject;

public class BillExtractActivity extends ExtractActivity<BillExtractorResponse> {
    @Inject
    public BillExtractor extractor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are set before the base
        // setup and the lines below use them.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        extractor.setParameters(this.getParameters(savedInstanceState).getExtractionParameters());
        setExtract(extractor);
    }
}
