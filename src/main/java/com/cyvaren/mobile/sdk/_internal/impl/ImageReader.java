package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Engine;

import javax.inject.Inject;

/**
 * The engine that reads SDK images into bitmaps for the extraction steps.
 */
public class ImageReader extends Engine {

    @Inject
    public ImageReader() {
    }
}
