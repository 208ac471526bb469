/*
 * Classifies a bitmap by name. It asks the held ClassifierSource for a classifier, runs it with a
 * result limit and collects the results. Each call gets its own classifier from the source, and
 * the synchronized method keeps calls on one instance from overlapping.
 */
package com.cyvaren.mobile.sdk.n;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.mobile.sdk.classification.CacheStore;
import com.cyvaren.mobile.sdk.classification.ClassifierSource;

import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

/**
 * Provides classification of images.
 */
public class ClassificationRunner implements CacheStore {
  private final ClassifierSource classifierProvider;

  @Inject
  public ClassificationRunner(ClassifierSource classifierSource) {
    classifierProvider = classifierSource;
  }

  @Override
  public synchronized List<ResultPair> classify(String name, Bitmap converted, int limit) {
    ImageClassifier classifier = classifierProvider.getClassifier(name);
    classifier.classify(converted, limit);
    Vector<ResultPair> results = classifier.getClassificationResults();
    // Results are read before dispose(), which is the last call made on this classifier.
    classifier.dispose();
    return results;
  }
}
