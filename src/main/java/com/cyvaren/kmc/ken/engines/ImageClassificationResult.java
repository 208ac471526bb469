package com.cyvaren.kmc.ken.engines;

/**
 * One class an image classifier found an image to be, with its confidence (0 to 1).
 */
public class ImageClassificationResult {

    private final String classId;
    private final double confidence;

    public ImageClassificationResult(String classId, double confidence) {
        this.classId = classId;
        this.confidence = confidence;
    }

    public String getClassId() {
        return classId;
    }

    public double getConfidence() {
        return confidence;
    }
}
