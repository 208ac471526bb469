package com.cyvaren.android.abc.image_classification;

/**
 * Stand-in for the native image classifier's result (the native library can't be had here): a
 * class id with its confidence.
 */
public class ResultPair {

    public String classID;
    public float confidence;

    public ResultPair(String classID, float confidence) {
        this.classID = classID;
        this.confidence = confidence;
    }
}
