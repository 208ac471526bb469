package com.cyvaren.mobile.sdk.capture.processing;

/**
 * Processes a captured image (crop, deskew, colour) before it is used.
 */
public interface IImageProcessor {
}
