package com.cyvaren.kmc.ken.engines.data;

/**
 * The result of a document detection.
 */
public interface DocumentDetectionResult extends DetectionResult {
}
