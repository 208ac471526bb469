package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.android.abc.image_classification.ImageClassifier;

/**
 * Gives a classifier loaded with the named project's configuration and model.
 */
public interface ClassifierSource {

    ImageClassifier getClassifier(String name);
}
