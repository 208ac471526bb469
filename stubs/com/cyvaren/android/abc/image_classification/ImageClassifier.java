package com.cyvaren.android.abc.image_classification;

import android.graphics.Bitmap;

import java.util.Vector;

/**
 * Stand-in for the native image classifier (the native library and its models can't be had
 * here): it loads nothing and finds no class, so its results are always empty.
 */
public class ImageClassifier {

    private final Vector<ResultPair> results = new Vector<>();

    public void loadConfigurationFile(String path) {
    }

    public void loadModel(String path) {
    }

    public void classify(Bitmap bitmap, int limit) {
        results.clear();
    }

    public Vector<ResultPair> getClassificationResults() {
        return results;
    }

    public void dispose() {
        results.clear();
    }
}
