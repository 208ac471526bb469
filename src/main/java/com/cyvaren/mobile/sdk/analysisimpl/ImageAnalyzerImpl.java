package com.cyvaren.mobile.sdk.analysisimpl;

import com.cyvaren.mobile.sdk.analysis.ImageAnalyzer;

import javax.inject.Inject;

/**
 * The image analyzer the module binds.
 */
public class ImageAnalyzerImpl implements ImageAnalyzer {

    @Inject
    public ImageAnalyzerImpl() {
    }
}
