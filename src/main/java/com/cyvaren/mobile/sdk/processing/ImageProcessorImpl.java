package com.cyvaren.mobile.sdk.processing;

import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;

import javax.inject.Inject;

/**
 * The image processor the module binds.
 */
public class ImageProcessorImpl implements IImageProcessor {

    @Inject
    public ImageProcessorImpl() {
    }
}
