package com.cyvaren.mobile.sdk.analysis;

/**
 * The analysis of a captured image's quality.
 */
public interface ImageAnalysis {
}
