package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;

/**
 * Stand-in for the native passport detection engine, which can't be had here: it finds the
 * passport as the document stand-in finds a document.
 */
public class StandInPassportDetector implements IPassportDetector {

    private final StandInDocumentDetector documentDetector = new StandInDocumentDetector();

    @Override
    public DocumentDetectionResult detect(PassportDetectionSettings settings, Bitmap target) {
        return documentDetector.detect(settings, target);
    }

    @Override
    public DocumentDetectionResult detect(PassportDetectionSettings settings, byte[] target, int width, int height) {
        return documentDetector.detect(settings, target, width, height);
    }

    @Override
    public void destroy() {
    }
}
