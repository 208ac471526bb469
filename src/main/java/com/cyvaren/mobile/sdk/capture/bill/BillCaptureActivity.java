/*
 * Sets up the bill capture screen. It fills its injected fields, runs the base capture setup,
 * gives the adapter a newly built DocumentDetectionSettings, then passes the overlay view and
 * adapter to the base controller.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.detection.CaptureAdapter;

import javax.inject.Inject;

public class BillCaptureActivity extends CaptureActivity {
    @Inject
    public CaptureAdapter adapter;
    @Inject
    public IOverlayView frameView;
    private final DocumentDetectionSettings detectionSettings = new DocumentDetectionSettings();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so adapter and frameView are set before the lines below use them.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        adapter.setSettings(detectionSettings);
        initController(frameView, adapter);
    }
}
