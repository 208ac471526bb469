package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;

/**
 * Stand-in for the native check detection engine, which can't be had here: it finds the
 * check as the document stand-in finds a document.
 */
public class StandInCheckDetector implements ICheckDetector {

    private final StandInDocumentDetector documentDetector = new StandInDocumentDetector();

    @Override
    public DocumentDetectionResult detect(CheckDetectionSettings settings, Bitmap target) {
        return documentDetector.detect(settings, target);
    }

    @Override
    public DocumentDetectionResult detect(CheckDetectionSettings settings, byte[] target, int width, int height) {
        return documentDetector.detect(settings, target, width, height);
    }

    @Override
    public void destroy() {
    }
}
