package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;

/**
 * Finds a passport page in a frame.
 */
public interface IPassportDetector extends IDocumentDetector<PassportDetectionSettings, DocumentDetectionResult> {
}
