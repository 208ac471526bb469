package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Classifies an image of a document of the named project.
 */
public interface ImageDetector {

    ClassificationResult detect(String projectName, Image image);
}
