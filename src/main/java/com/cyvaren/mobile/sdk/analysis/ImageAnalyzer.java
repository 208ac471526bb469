package com.cyvaren.mobile.sdk.analysis;

/**
 * Analyses a captured image's quality.
 */
public interface ImageAnalyzer {
}
