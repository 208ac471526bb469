package com.cyvaren.mobile.sdk.classification;

/**
 * A document class the classifier chose, with its confidence.
 */
public interface ClassificationResult {

    String getClassId();

    float getConfidence();
}
