/*
 * Passport capture screen built on CaptureActivity: onCreate injects its fields, runs the base
 * setup, wires the overlay view and passport detector adapter through initController, then hands
 * the adapter its detection settings.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.detection.PassportDetectorAdapter;

import javax.inject.Inject;

/**
 * Capture activity for passports.
 */
public class PassportCaptureActivity extends CaptureActivity {

    @Inject
    public IOverlayView overlayView;

    @Inject
    public PassportDetectorAdapter adapter;

    private final PassportDetectionSettings detectionSettings = new PassportDetectionSettings();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection comes first because overlayView and adapter have no initializer and are read
        // by initController and setSettings below.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        initController(overlayView, adapter);
        adapter.setSettings(detectionSettings);
    }
}
