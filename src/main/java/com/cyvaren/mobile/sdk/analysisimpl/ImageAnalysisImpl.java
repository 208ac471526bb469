package com.cyvaren.mobile.sdk.analysisimpl;

import com.cyvaren.mobile.sdk.analysis.ImageAnalysis;

import javax.inject.Inject;

/**
 * The image analysis the module binds.
 */
public class ImageAnalysisImpl implements ImageAnalysis {

    @Inject
    public ImageAnalysisImpl() {
    }
}
